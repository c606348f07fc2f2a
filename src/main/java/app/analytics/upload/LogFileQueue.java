/*
 * Appends JSON events, one per line, to a file in app-private storage, and hands finished files to
 * a consumer for upload. append writes to the append file while holding the single-permit
 * appendLock, and the pendingFiles iterator renames that file to the "-pending" name under the
 * same lock, so a write never lands in a file being renamed. processFiles drains an iterator
 * through a FileConsumer and counts the files it accepted.
 */
package app.analytics.upload;

import android.content.Context;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;

/**
 * LogFileQueue is responsible for writing incoming events to a file.
 * The file is stored in an internal storage and rotated once its content is ready to be uploaded.<br/>
 * LogFileQueue also takes over the process of uploading one or two files at a time by it's completion.
 */
public class LogFileQueue {

    /**
     * Probe flags that the file consumers set inline (27 to 79).
     */
    public static transient boolean[] $jacocoData = new boolean[80];

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(LogFileQueue.class);

    public final Context context;

    public final FileUploader uploader;

    public final String fileName;

    /**
     * Hands out an existing pending file as is before anything else; only when none exists does it
     * rotate the append file into the pending name.
     */
    public Iterator<File> pendingFiles =  new Iterator<File>() {
        @Override
        public boolean hasNext() {
            return getPendingFile().exists() || getAppendFile(LogFileQueue.this).exists();
        }

        @Override
        public File next() {
            File file = getPendingFile();
            if(!file.exists()){
                // Tracks whether the permit was taken so that finally releases only a held permit;
                // an interrupted acquire must not release a permit it never got.
                boolean acquired = false;
                try {
                    appendLock.acquire();
                    acquired = true;
                    File appendFile = getAppendFile(LogFileQueue.this);
                    if (!appendFile.exists()) {
                        file = null;
                    } else if (!appendFile.renameTo(file)) {
                        LOG.logDetails("Failed to rename append file to {}", file.getName());
                        file = null;
                    }
                }
                catch( InterruptedException e ) {
                    LOG.logError("Thread interrupted while waiting for append file semaphore (upload)", e);
                    file = null;
                }
                finally {
                    if (acquired) {
                        appendLock.release();
                    }
                }
            }
            return file;
        }
    };

    public final Semaphore appendLock;

    public LogFileQueue(final String fileName, final Context context, final FileUploader uploader ){
        this.fileName = fileName;
        this.context = context;
        this.uploader = uploader;
        appendLock = new Semaphore(1);
    }

    /**
     * File that new events are appended to.
     */
    public static boolean[] initProbes() {
        return $jacocoData;
    }

    public static File getAppendFile(LogFileQueue queue) {
        return queue.context.getFileStreamPath(queue.fileName);
    }

    /**
     * Opens the file in append mode for each event and closes it at once. The permit is held
     * throughout, so rotation cannot rename the file mid-write. If the open fails or the wait is
     * interrupted, the event is dropped after logging.
     */
    public void append(String json){
        PrintStream stream = null;
        boolean acquired = false;
        try {
            appendLock.acquire();
            acquired = true;
            stream = openStream(fileName);
            if (stream != null) {
                stream.println(json);
            }
        }catch(InterruptedException e) {
            LOG.logError("Thread interrupted while waiting for append file semaphore (append)", e);
        }
        finally {
            closeQuietly(stream);
            if (acquired) {
                appendLock.release();
            }
        }
    }

    /**
     * Best effort to close the stream, if it's {@code null} skip and if failing
     * to close the stream will log exception and continue.
     */
    public final void closeQuietly(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream == null) {
                continue;
            }
            try {
                stream.close();
            } catch (IOException exception) {
                LOG.logDetails("Couldn't close a closable", exception);
            }
        }
    }

    /**
     * Returns how many files the consumer accepted. The first exception stops the loop and is
     * wrapped with the action, the file name and the index; for example, with fileName "events"
     * and action "upload", a failure on the first file gives "upload file 'events-pending' (0)
     * failed".
     */
    public final int processFiles(FileConsumer fileConsumer, Iterator<File> files, final String action) throws  ExecutionException {
        int count = 0;
        while( files.hasNext() ) {
            File file = files.next();
            try {
                fileConsumer.accept(file);
            } catch (Exception e) {
                throw new ExecutionException(String.format(Locale.US, "%s file '%s' (%d) failed", action,
                        file.getName(), count), e);
            }
            count++;
        }
        return count;
    }

    /**
     * Unlike pendingFiles, this lists the pending and append files as they are, in that order,
     * without renaming or locking.
     */
    public final Iterator<File> listFiles() {
        ArrayList<File> files = new ArrayList<>();
        File pending = getPendingFile();
        if (pending.exists()) {
            files.add(pending);
        }
        File current = context.getFileStreamPath(this.fileName);
        if (current.exists()){
            files.add(current);
        }
        return files.iterator();
    }

    public final File getPendingFile(){
        // For fileName "events" this is "events-pending", in the same directory as the append
        // file.
        return(context.getFileStreamPath(this.fileName+"-pending"));
    }

    public final PrintStream openStream(String fileName) {
        try {
            // MODE_APPEND keeps earlier lines. The method returns null rather than throwing, so
            // callers must check the result.
            return  new PrintStream(context.openFileOutput(fileName, Context.MODE_APPEND));
        } catch (FileNotFoundException e) {
            LOG.logDetails("Could not open file output stream: {}", fileName, e);
            return null;
        }
    }

    /**
     * Receives each file from processFiles; any exception it throws aborts the rest of the batch.
     */
    public interface FileConsumer {

        void accept(File file) throws Exception;
    }
}
