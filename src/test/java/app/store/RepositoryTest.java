/*
 * Checks PreferenceRepository transactions through SenderRepository, a subclass keying push
 * properties by sender id: persisted changes reach SharedPreferences only on commit, a rollback
 * discards the changes made in its transaction, insert and remove commit on their own, and a
 * transaction that is no longer the open one cannot write.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrelix.internal.protocol.PushProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /** Push properties keyed by sender id. */
    public static class SenderRepository extends PreferenceRepository<PushProperties> {
        public SenderRepository(SharedPreferences prefs) {
            super(prefs, PushProperties.class);
        }

        @Override
        public Object keyOf(PushProperties properties) {
            return properties.getSenderId();
        }
    }

    private SharedPreferences prefs;
    private SenderRepository repository;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("senders", Context.MODE_PRIVATE);
        repository = new SenderRepository(prefs);
    }

    private PushProperties sender(String id, String token) {
        PushProperties properties = new PushProperties();
        properties.setSenderId(id);
        properties.setProvisionalToken(token);
        return properties;
    }

    @Test
    public void committedChangesAreStoredAndRolledBackOnesAreNot() {
        Repository.Transaction transaction = repository.beginTransaction();
        repository.persist(transaction, sender("s1", "first"));
        transaction.commit();
        // A new repository over the same preferences holds nothing of its own, so reading through
        // it shows the commit reached storage.
        assertEquals("first", new SenderRepository(prefs).find("s1").getProvisionalToken());

        transaction = repository.beginTransaction();
        repository.persist(transaction, sender("s1", "second"));
        repository.persist(transaction, sender("s2", "other"));
        // The rollback drops both the overwrite of s1 and the new s2.
        transaction.rollback();
        assertEquals("first", repository.find("s1").getProvisionalToken());
        assertNull(repository.find("s2"));
    }

    @Test
    public void insertAndRemoveCommitWhenTheirTransactionCloses() {
        repository.insert(sender("s1", "first"));
        assertEquals("first", new SenderRepository(prefs).find("s1").getProvisionalToken());
        repository.remove("s1");
        assertNull(new SenderRepository(prefs).find("s1"));
    }

    @Test
    public void onlyTheOpenTransactionMayWrite() {
        Repository.Transaction finished = repository.beginTransaction();
        finished.commit();
        Repository.Transaction open = repository.beginTransaction();
        try {
            // finished was committed and a newer transaction is open, so writing through it throws
            // IllegalStateException; fail runs if it does not.
            repository.persist(finished, sender("s1", "late"));
            fail();
        } catch (IllegalStateException expected) {
        }
        open.rollback();
        assertNull(repository.find("s1"));
    }
}
