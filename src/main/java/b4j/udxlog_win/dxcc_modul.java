package b4j.udxlog_win;

/**
 * By its name the DXCC (country) module. Every module names it, but no member of it is called, so it is empty.
 */
public class dxcc_modul {
}
