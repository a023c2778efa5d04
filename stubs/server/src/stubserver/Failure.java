/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): a failed reply.
 */
package stubserver;

/**
 * Thrown by a {@link Routes.Handler} to answer a failure. The reply is
 * {@code {"status":0,"message":<message>,"data":[]}}, or, for {@link #signIn()},
 * {@code {"status":0,"message":...,"data":{"error_code":"00001"}}}, which makes the app open its
 * login screen.
 */
public class Failure extends RuntimeException {
    final boolean signIn;

    /** A failure whose message the app shows as a toast. */
    public Failure(String message) {
        this(message, false);
    }

    private Failure(String message, boolean signIn) {
        super(message);
        this.signIn = signIn;
    }

    /** A missing or unknown sessionid (error_code 00001). {@link Call#merchant()} throws it. */
    public static Failure signIn() {
        return new Failure("登录已失效，请重新登录", true);
    }
}
