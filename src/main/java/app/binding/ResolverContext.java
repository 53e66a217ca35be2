/*
 * Bundles what one resolution step needs: shared components, a type parameter resolver, a lazily
 * supplied source of default type qualifiers and a resolver object. The three-argument constructor
 * checks its inputs for null and builds the resolver from itself, while the five-argument one
 * stores its arguments unchecked. Both getters cast components to ResolverComponents.
 */
package app.binding;

import util.Preconditions;

import app.lambda.Container;

import app.concurrent.FlowFactory;

import lazy.LazyValue;

import modules.ModuleOwner;

import resolve.ResolverComponents;
import resolve.TypeVariableResolver;

public final class ResolverContext {

    public final Object resolver;
    public final Object components;
    public final Object defaultQualifiers;
    public final Object typeParameterResolver;
    public final Object delegateForDefaultTypeQualifiers;

    public final ModuleOwner getComponentsOwner() {
        // Throws ClassCastException if components is not a ResolverComponents, as the
        // five-argument constructor allows.
        return ((ResolverComponents) components).owner;
    }

    /**
     * Arguments map to fields by position, not by name: root goes to typeParameterResolver, base
     * to delegateForDefaultTypeQualifiers and delegate to defaultQualifiers.
     */
    public ResolverContext(Object components, Object root, Object base, Object delegate, Object resolver) {
        this.components = components;
        this.typeParameterResolver = root;
        this.delegateForDefaultTypeQualifiers = base;
        this.defaultQualifiers = delegate;
        this.resolver = resolver;
    }

    public final FlowFactory getTypeParameterResolver() {
        // Returns the components' flowFactory, not the typeParameterResolver field.
        return ((ResolverComponents) components).flowFactory;
    }

    public ResolverContext(ResolverComponents components, TypeVariableResolver typeParameterResolver, LazyValue delegateForDefaultTypeQualifiers) {
        Preconditions.checkParameterNotNull(components, "components");
        Preconditions.checkParameterNotNull(typeParameterResolver, "typeParameterResolver");
        Preconditions.checkParameterNotNull(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers;
        // Both qualifier fields start as the same LazyValue instance.
        this.defaultQualifiers = delegateForDefaultTypeQualifiers;
        // this is passed before construction ends; every other field is already assigned above, so
        // the Container can read them.
        this.resolver = new Container(this, typeParameterResolver);
    }
}
