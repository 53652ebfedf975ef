package b4j.udxlog_win;

/**
 * By its name the log merge service. Every module names it, but no member of it is called, so it is empty.
 */
public class merge_service {
}
