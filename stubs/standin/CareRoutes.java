package standin;

/**
 * The stand-in backend's paths for medicine reminders, messages, queues and evaluations (issue 11); part of the Backend stand-in.
 */
final class CareRoutes {

    private CareRoutes() {
    }

    static void install(final Backend b) {
    }
}
