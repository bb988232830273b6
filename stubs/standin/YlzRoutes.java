package standin;

/**
 * The stand-in backend's paths for the YLZ cashier and wallet gateway (issue 9); part of the Backend stand-in.
 */
final class YlzRoutes {

    private YlzRoutes() {
    }

    static void install(final Backend b) {
    }
}
