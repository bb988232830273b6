package standin;

/**
 * The stand-in backend's paths for reports and daily lists (issue 10); part of the Backend stand-in.
 */
final class ReportRoutes {

    private ReportRoutes() {
    }

    static void install(final Backend b) {
    }
}
