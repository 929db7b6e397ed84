package l3;

/** Stand-in for an Rx library's scheduler base (renamed class): only the members this app's code calls. */
public class p_2 {}
