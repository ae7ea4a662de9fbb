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

}
