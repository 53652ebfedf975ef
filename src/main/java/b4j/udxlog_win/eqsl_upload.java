package b4j.udxlog_win;

/**
 * By its name the eQSL upload module. Every module names it, but no member of it is called, so it is empty.
 */
public class eqsl_upload {
}
