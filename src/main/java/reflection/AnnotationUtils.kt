package reflection

import apkmanager.stringen.v1.StringDecoder

import java.lang.annotation.Annotation

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

fun Annotation.annotationClass(): KClass<out Annotation> = this.annotationType().getKClass() as KClass<out Annotation>

fun KClass<*>.getJavaClass(): Class<*> = (this as ClassReference).jClass

// Wrapper class for a primitive class; any other class is returned as it is
val KClass<*>.javaObjectType: Class<*>
    get() {
        val jClass = (this as ClassReference).jClass
        return if (!jClass.isPrimitive) jClass
        else when (jClass.name) {
            StringDecoder.decode("") -> java.lang.Boolean::class.java
            StringDecoder.decode("") -> java.lang.Character::class.java
            StringDecoder.decode("") -> java.lang.Byte::class.java
            StringDecoder.decode("") -> java.lang.Short::class.java
            StringDecoder.decode("") -> java.lang.Integer::class.java
            StringDecoder.decode("") -> java.lang.Float::class.java
            StringDecoder.decode("") -> java.lang.Long::class.java
            StringDecoder.decode("") -> java.lang.Double::class.java
            StringDecoder.decode("") -> java.lang.Void::class.java
            else -> jClass
        }
    }

// Primitive class for a wrapper class, or null when there is none
val KClass<*>.javaPrimitiveType: Class<*>?
    get() {
        val jClass = (this as ClassReference).jClass
        if (jClass.isPrimitive) return jClass

        return when (jClass.name) {
            StringDecoder.decode("") -> Boolean::class.java
            StringDecoder.decode("") -> Char::class.java
            StringDecoder.decode("") -> Byte::class.java
            StringDecoder.decode("") -> Short::class.java
            StringDecoder.decode("") -> Int::class.java
            StringDecoder.decode("") -> Float::class.java
            StringDecoder.decode("") -> Long::class.java
            StringDecoder.decode("") -> Double::class.java
            StringDecoder.decode("") -> Void.TYPE
            else -> null
        }
    }

fun Class<*>.getKClass(): KClass<*> = this.kotlin
