package standin;

/**
 * The stand-in backend's paths for appointments (issue 6); part of the Backend stand-in.
 */
final class AppointRoutes {

    private AppointRoutes() {
    }

    static void install(final Backend b) {
    }
}
