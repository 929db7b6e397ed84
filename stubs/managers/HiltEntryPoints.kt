// Stand-in for Hilt's component-manager entry points (renamed internals): only the types this
// app's component classes name.
package managers

interface RetainedEntryPoint

interface RetainedLifecycleEntryPoint

interface ActivityEntryPoint
