// Stand-in for the class a list library registers kind-0 factories under: only the members this
// app's code calls (none; FactoryRegistry uses it as a map key).
package factory

class PrimaryProduct
