/*
 * Declares one abstract contract for querying and transforming values of the app.types interfaces,
 * and because it extends TypeEqualityChecker an implementer must also supply isEqualTypes. Most
 * methods are Boolean predicates, Int-indexed accessors, or builders such as makeNullable,
 * makeDefinitelyNotNull, intersectTypes and captureFromArguments that return a type value.
 * Variance, capture status and checker state come from the Kotlin reflection library's internal
 * type model, so every implementation depends on that package.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

interface TypeSystemContext : TypeEqualityChecker {


    fun toKotlinType(type: TypeBase): KotlinType

    fun checkKotlinType(type: KotlinType): Boolean

    fun isError(type: TypeBase): Boolean

    /**
     * Like getTypeParameter, getParameterAt and getArgumentAt, the index is a plain Int with no
     * declared range, so out-of-range handling belongs to the implementation.
     */
    fun getArgument(element: TypeElement, index: Int): TypeKind

    fun getArgumentCount(argument: TypeArgument): Int

    fun isCapturedType(type: CapturedType): Boolean

    fun lowerBoundIfFlexible(type: TypeBase): KotlinType

    fun isDenotable(type: TypeBase): Boolean

    fun isStubType(element: TypeElement): Boolean

    fun getVariance(kind: TypeKind): TypeVariance

    fun isNothing(type: KotlinType): Boolean

    fun makeNullable(type: TypeBase): TypeBase

    fun getTypeParameter(argument: TypeArgument, index: Int): TypeProjection

    fun upperBoundIfFlexible(type: DefinitelyNotNullType): KotlinType

    fun isIntersection(type: TypeBase): Boolean

    /**
     * Takes the library CaptureStatus, the same type getCaptureStatusOf returns, so a status read
     * from one captured type can be passed straight back here.
     */
    fun captureFromArguments(type: KotlinType, status: CaptureStatus): KotlinType

    fun withNullability(type: SimpleKotlinType): KotlinType

    /**
     * Differs from getSupertypesOf only in taking a KotlinType instead of a TypeElement; both
     * return TypeBase collections.
     */
    fun getSupertypes(type: KotlinType): Collection<TypeBase>

    fun isPrimitiveType(type: KotlinType): Boolean

    fun withNullabilityFlag(type: KotlinType, flag: Boolean): KotlinType

    fun equalTypeElements(a: TypeElement, b: TypeElement): Boolean

    fun getParameterAt(type: KotlinType, index: Int): TypeProjection

    fun typeConstructor(type: KotlinType): SimpleKotlinType

    /**
     * Returns a TypeParameter, not a CaptureStatus; use getCaptureStatusOf when the library status
     * value is needed.
     */
    fun captureStatus(type: CapturedType): TypeParameter

    fun getArgumentsOf(type: KotlinType): TypeElement

    fun isNullableType(type: TypeBase): Boolean

    fun isInlineClass(type: KotlinType): Boolean

    fun getPrimitiveType(type: TypeBase): TypeElement

    fun getProjectionType(projection: TypeProjection): TypeBase

    fun isStarProjection(type: TypeBase): Boolean

    fun getParametersCount(type: TypeBase): Int

    fun getUpperBound(type: KotlinType): KotlinType

    fun getLowerBound(type: KotlinType): TypeArgument

    fun getArgumentAt(type: TypeBase, index: Int): TypeProjection

    fun getOriginalType(type: TypeBase): TypeBase

    fun getSubtypeCount(type: KotlinType): CapturedType

    fun getVarianceOf(projection: TypeProjection): TypeVariance

    fun isFlexible(type: KotlinType): Boolean

    fun getArgumentsOfType(type: TypeBase): TypeProjection

    fun intersectTypes(types: List<TypeBase>): TypeBase

    fun getTypeCheckerState(type: KotlinType): TypeCheckerState.if__2

    fun isFinalElement(element: TypeElement): Boolean

    fun equalKinds(kind: TypeKind, element: TypeElement): Boolean

    fun isTypeVariable(element: TypeElement): Boolean

    /**
     * The only method returning Unit, so it is the one place the contract implies changing a type
     * instead of producing a new value.
     */
    fun setTypeArgument(type: KotlinType, element: TypeElement)

    fun getKindOf(element: TypeElement): Int

    fun getCapturedSupertype(type: CapturedType): TypeBase

    fun getRawType(type: TypeBase): KotlinType

    fun isAlias(element: TypeElement): Boolean

    fun getSimpleTypeOf(type: SimpleTypeMarker): TypeKind

    fun isCapturedStarProjection(type: CapturedType): Boolean

    fun isDynamic(type: TypeBase): Boolean

    fun getSupertypesOf(element: TypeElement): Collection<TypeBase>

    fun getTypeParameterOf(parameter: TypeParameter): TypeProjection

    fun isDefinitelyNotNull(type: TypeBase): Boolean

    fun isRawTypeOf(projection: TypeProjection): Boolean

    fun getFlexibleBounds(type: DefinitelyNotNullType): KotlinType

    fun makeDefinitelyNotNull(type: TypeBase): DefinitelyNotNullType

    fun hasRecursiveBounds(element: TypeElement): Boolean

    fun getCaptureStatusOf(type: CapturedType): CaptureStatus

    fun isPrimitive(element: TypeElement): Boolean

    fun isCapturedTypeArgument(element: TypeElement): Boolean




}
