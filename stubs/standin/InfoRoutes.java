package standin;

/**
 * The stand-in backend's paths for doctors, hospital information, news and knowledge (issue 7); part of the Backend stand-in.
 */
final class InfoRoutes {

    private InfoRoutes() {
    }

    static void install(final Backend b) {
    }
}
