/*
 * Hands out a Logger by name; Loggers asks the factory LoggerProvider chose.
 */
package app.log;

public interface LoggerFactory {
    Logger getLogger(String name);
}
