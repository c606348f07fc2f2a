/*
 * Holds a log message format string together with its argument array.
 */
package app.log.delegate;

public class Message2{
    public Message2(String message,Object[] arguments,Throwable error){
        this.message = message;
        this.arguments = arguments;
    }
    public String message;
    public Object[] arguments;
}
