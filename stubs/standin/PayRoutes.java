package standin;

/**
 * The stand-in backend's paths for settlement, prepayment and payment channels (issue 8); part of the Backend stand-in.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void install(final Backend b) {
    }
}
