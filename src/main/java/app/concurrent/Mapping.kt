/*
 * A marker interface with key and value type parameters and no members.
 */
package app.concurrent

interface Mapping<K, V>
