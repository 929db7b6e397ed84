// Stand-in for Hilt's generated view-model component plumbing (renamed internals; hilt-android has
// no classes under these names): only the types this app's component classes name. Nothing here
// builds anything; the recognition view models are made by builders.ComponentBuilder.
package lifecycle

import builders.ComponentBuilder
import inject.LazyKeyMap

class RetainedLifecycle

interface ViewModelComponentBuilder

interface ViewModelEntryPoint

interface ViewModelFactoryEntryPoint

class ViewModelFactories(val keys: LazyKeyMap, val builder: ComponentBuilder)
