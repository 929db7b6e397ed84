/*
 * Components implementing this expose the factory's inputs through factoryInputs.
 */
package viewmodel;

/**
 * Entry point of a component that supplies the inputs of the view model factory.
 */
public interface FactoryEntryPoint {
    FactoryInputs factoryInputs();
}
