package server;

/**
 * What the platform's back office would change for a test: a user's balance and the payment settings.
 */
public final class TestData {

    private TestData() {
    }

    public static void setMoney(StubServer server, String username, double money) {
        synchronized (server.store()) {
            server.store().user(username).addProperty("money", money);
        }
    }

    public static void setPayConfig(StubServer server, String key, String value) {
        synchronized (server.store()) {
            server.store().obj("payConfig").addProperty(key, value);
        }
    }

    /**
     * Answers the requests on this path only after the given time, letting other requests in meanwhile, so the app
     * gets two answers in another order than it sent them. Returns what puts the usual answer back.
     */
    public static Runnable answerLate(StubServer server, String path, long millis) throws ReflectiveOperationException {
        java.lang.reflect.Field field = StubServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        StubServer.Handler answer = ((java.util.Map<String, StubServer.Handler>) field.get(server)).get(path);
        server.on(path, r -> {
            long until = System.currentTimeMillis() + millis;
            for (long left = millis; left > 0; left = until - System.currentTimeMillis()) {
                server.store().wait(left); // a handler runs holding the store: waiting lets the others in
            }
            return answer.handle(r);
        });
        return () -> server.on(path, answer);
    }
}
