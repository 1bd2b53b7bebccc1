/*
 * Checks helpers built on Kotlin reflection: merging nullability and mutability qualifiers that
 * come from overridden types, equality of Java type attributes, the sort order of declaration
 * descriptors, the ranking of deprecation features, and the mapping of annotations and classes.
 * Every descriptor comes from PAIR, the class descriptor of kotlin.Pair, which supplies real type
 * parameters, members and a constructor. The info and merge helpers keep the qualifier cases
 * short: info sets only the nullability and the warning flag, and merge forwards its arguments to
 * mergeTypeQualifiers in that function's own order.
 */
package drameno;

import static kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier.MUTABLE;
import static kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier.READ_ONLY;
import static kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier.NOT_NULL;
import static kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier.NULLABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import app.descriptors.DescriptorComparator;
import app.rank.DefaultFeature;
import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;
import reflection.AnnotationUtilsKt;
import types.attributes.JavaTypeAttributes;
import types.attributes.JavaTypeAttributesFactoryKt;

public class TypeMetadataTest {
    /**
     * Built once when the class loads, through the KClassImpl cast; if the cast or the lookup
     * fails, the class initializer throws and every test here errors.
     */
    private static final ClassDescriptor PAIR = ((KClassImpl<?>) JvmClassMappingKt.getKotlinClass(Pair.class)).getDescriptor();

    /**
     * Leaves the mutability null and the third flag false, so instances differ only in nullability
     * and the warning flag, which is what the equality checks below compare.
     */
    private static TypeEnhancementInfo info(NullabilityQualifier nullability, boolean forWarning) {
        return new TypeEnhancementInfo(nullability, null, false, forWarning);
    }

    /**
     * The final argument to mergeTypeQualifiers is always false here, so no test covers its true
     * case.
     */
    private static TypeEnhancementInfo merge(TypeEnhancementInfo defaults, boolean covariant, boolean forceNotNull,
                                             TypeEnhancementInfo... infos) {
        return TypeEnhancementUtilsKt.mergeTypeQualifiers(defaults, List.of(infos), covariant, forceNotNull, false);
    }

    @Test
    public void mergeKeepsTheOneQualifierTheOverriddenTypesAgreeOn() {
        TypeEnhancementInfo none = info(null, false);
        // Both overridden types say NULLABLE, so that qualifier is kept.
        assertEquals(info(NULLABLE, false), merge(none, false, false, info(NULLABLE, false), info(NULLABLE, false)));
        // NULLABLE against NOT_NULL disagree, so the result carries no qualifier.
        assertEquals(none, merge(none, false, false, info(NULLABLE, false), info(NOT_NULL, false)));
        // With forceNotNull set, an overridden NULLABLE is dropped rather than kept.
        assertEquals(none, merge(none, false, true, info(NULLABLE, false)));
        // an invariant position's own qualifier counts with the overridden ones
        assertEquals(info(NOT_NULL, false), merge(info(NOT_NULL, false), false, false, info(NOT_NULL, false)));
        // In an invariant position the own NOT_NULL conflicts with the overridden NULLABLE, so
        // neither survives.
        assertEquals(none, merge(info(NOT_NULL, false), false, false, info(NULLABLE, false)));
    }

    @Test
    public void covariantMergePrefersTheDefaultAndWarningsOnlyQualifiersMarkTheResult() {
        // In a covariant position the default NOT_NULL wins over the overridden NULLABLE instead
        // of cancelling it.
        assertEquals(info(NOT_NULL, false), merge(info(NOT_NULL, false), true, false, info(NULLABLE, false)));
        // The third flag is carried into the result even though it is set only on the overridden
        // qualifier.
        assertEquals(new TypeEnhancementInfo(NOT_NULL, null, true, false),
                merge(info(null, false), true, false, new TypeEnhancementInfo(NOT_NULL, null, true, false)));
        // A qualifier that is only for warnings still comes through, and the result stays marked
        // for warning.
        assertEquals(info(NULLABLE, true), merge(info(null, false), false, false, info(NULLABLE, true)));
        TypeEnhancementInfo readOnly = new TypeEnhancementInfo(null, READ_ONLY, false, false);
        // Unlike nullability, mutability that disagrees is not resolved toward the default, even
        // in a covariant position: READ_ONLY against MUTABLE gives no qualifier at all.
        assertEquals(info(null, false), merge(readOnly, true, false, new TypeEnhancementInfo(null, MUTABLE, false, false)));
    }

    @Test
    public void attributesCompareWithoutTheirVisitedTypeParameters() {
        // Attributes for common usage with both flags false and no extra value, the baseline for
        // the equality checks.
        JavaTypeAttributes attributes = JavaTypeAttributesFactoryKt.createAttributes(TypeUsage.COMMON, false, false, null);
        TypeParameterDescriptor first = PAIR.getDeclaredTypeParameters().get(0);
        JavaTypeAttributes visited = attributes.withNewVisitedTypeParameter(first);
        // Visited type parameters must stay out of equals and hashCode: the copy with one visited
        // parameter still equals the original and has the same hash.
        assertEquals(attributes, visited);
        assertEquals(attributes.hashCode(), visited.hashCode());
        assertEquals(Set.of(first), visited.getVisitedTypeParameters());
        // Raw and flexibility do count: changing either yields attributes that differ.
        assertTrue(attributes.withRaw(true).isRaw());
        assertNotEquals(attributes, attributes.withFlexibility(JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND));
    }

    @Test
    public void descriptorsSortByKindThenName() {
        MemberScope scope = PAIR.getUnsubstitutedMemberScope();
        // Each lookup takes the first element of what the scope returns, so a name Pair lacks
        // would throw NoSuchElementException here.
        DeclarationDescriptor first = scope.getContributedVariables(Name.identifier("first"), NoLookupLocation.FROM_REFLECTION).iterator().next();
        DeclarationDescriptor component1 = scope.getContributedFunctions(Name.identifier("component1"), NoLookupLocation.FROM_REFLECTION).iterator().next();
        DeclarationDescriptor copy = scope.getContributedFunctions(Name.identifier("copy"), NoLookupLocation.FROM_REFLECTION).iterator().next();
        DeclarationDescriptor constructor = PAIR.getUnsubstitutedPrimaryConstructor();
        // The input is shuffled on purpose so that the sort, not the insertion order, produces the
        // expected list.
        List<DeclarationDescriptor> sorted = new ArrayList<>(List.of(copy, PAIR, component1, first, constructor));
        sorted.sort(DescriptorComparator.INSTANCE);
        // Constructor first, then the property, then functions ordered by name (component1 before
        // copy), and the class descriptor itself last.
        assertEquals(List.of(constructor, first, component1, copy, PAIR), sorted);
    }

    /**
     * The hidden argument is what isEnabledByDefault returns.
     */
    static DefaultFeature feature(DeprecationLevelValue level, boolean hidden) {
        return new DefaultFeature() {
            @Override
            public DeprecationLevelValue getLevel() {
                return level;
            }

            @Override
            public boolean isEnabledByDefault() {
                return hidden;
            }
        };
    }

    @Test
    public void rankComparesLevelsThenPutsVisibleAboveHidden() {
        // A higher level ranks above a lower one whatever the second flag says.
        assertTrue(feature(DeprecationLevelValue.ERROR, true).compareTo(feature(DeprecationLevelValue.WARNING, false)) > 0);
        // At the same level the feature whose isEnabledByDefault is false ranks above the true
        // one, and compareTo returns exactly 1.
        assertEquals(1, feature(DeprecationLevelValue.WARNING, false).compareTo(feature(DeprecationLevelValue.WARNING, true)));
        // The reverse comparison is pinned at 0, not at a negative value.
        assertEquals(0, feature(DeprecationLevelValue.WARNING, true).compareTo(feature(DeprecationLevelValue.WARNING, false)));
    }

    @Test
    public void annotationUtilsMapAnnotationsAndClasses() {
        // Old exists only to carry @Deprecated, whose runtime retention lets getAnnotation find
        // it.
        Deprecated deprecated = Old.class.getAnnotation(Deprecated.class);
        assertEquals(Deprecated.class, AnnotationUtilsKt.getJavaClass(AnnotationUtilsKt.annotationClass(deprecated)));
        // A reference type maps back to itself as its object type, and the int class maps back to
        // the primitive int.class.
        assertEquals(String.class, AnnotationUtilsKt.getJavaObjectType(AnnotationUtilsKt.getKClass(String.class)));
        assertEquals(int.class, AnnotationUtilsKt.getJavaPrimitiveType(AnnotationUtilsKt.getKClass(int.class)));
    }

    @Deprecated
    static class Old {
    }
}
