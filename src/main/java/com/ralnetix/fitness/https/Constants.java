package com.ralnetix.fitness.https;

/**
 * Compile-time constants are inlined into the classes that use them, so changing one means
 * recompiling those classes.
 */
public class Constants {

    /** The club service's path, appended to the server url that sign-in stores as "url". */
    public static final String BASE_URL = "/externalapp/MemberService.asmx";
}
