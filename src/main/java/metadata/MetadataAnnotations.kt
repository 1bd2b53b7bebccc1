/*
 * Bundles a protobuf ExtensionRegistryLite with one generated extension for each kind of
 * declaration that can carry annotations: class, constructor, function, property and its
 * accessors, field, delegate, package, parameters, enum entry, type, type parameter and type
 * alias. The class is abstract, so subclasses supply the concrete extensions; the getter, package,
 * value parameter and enum entry ones are nullable and may be absent.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

/**
 * The registry can be passed when parsing protobuf messages so that these extensions are
 * recognised.
 */
abstract class MetadataAnnotations(
    val extensionRegistry: ExtensionRegistryLite,
    private val annotationTable: GeneratedMessageLite.GeneratedExtension<*, *>,
    val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val functionAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val fieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val delegateAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val packageAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val valueParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val classAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val typeAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val typeAliasAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>
)
