// Stand-in for Hilt's activity injector entry point (renamed internals): only the type this app's
// component classes name.
package activity

interface ActivityInjector
