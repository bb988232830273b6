package standin;

/**
 * The stand-in backend's paths for inpatient services, health records, personal centre and push (issue 12); part of the Backend stand-in.
 */
final class PersonRoutes {

    private PersonRoutes() {
    }

    static void install(final Backend b) {
    }
}
