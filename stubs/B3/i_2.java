package B3;

/** Stand-in for an Rx library's scheduler (renamed class): only the members this app's code calls. */
public class i_2 {}
