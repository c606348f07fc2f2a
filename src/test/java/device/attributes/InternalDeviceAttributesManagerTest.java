package device.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import app.AppComponents;
import app.context.SupportUtils;
import app.store.ConfigStore2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** The stored device attributes, Base64 of the sealed JSON map, load through the manager's repository. */
@RunWith(RobolectricTestRunner.class)
public class InternalDeviceAttributesManagerTest {

    @Test
    public void theStoredAttributesLoadAsAMap() throws Exception {
        SupportUtils.initializeLibraries(RuntimeEnvironment.getApplication());
        DeviceAttributesRepository repository = InternalDeviceAttributesManager.instance.repository;
        byte[] json = "{\"tier\":\"gold\",\"region\":\"north\"}".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = repository.cipher.encrypt(json);
        // Each seal has its own IV, so the same map never seals the same way twice.
        assertFalse(Arrays.equals(sealed, repository.cipher.encrypt(json)));
        ((ConfigStore2) AppComponents.getInstance().storeMarker).putString("deviceAttributes",
                Base64.encodeToString(sealed, Base64.NO_WRAP));

        assertEquals(Map.of("tier", "gold", "region", "north"), repository.loadDeviceAttributes());
    }
}
