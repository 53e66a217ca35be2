/*
 * KindPair keeps two untyped slots, first and second, and tags them with an integer kind that each
 * constructor sets. Each method casts the slots to the types one kind gives them.
 * unregisterReceiver fits kind 5, resolveClassDescriptor fits kind 8 and both logging methods fit
 * kind 3; with any other kind their casts fail. The logging methods catch that failure, while the
 * others let it propagate. equals, hashCode and toString give value behaviour only for kind 2,
 * which only the int constructor can produce.
 */
package androidx.room

import android.content.Context
import androidx.activity.catch__2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import caches.ResolverCache
import collection.StringArrayMap
import collectionutils.CollectionUtils
import com.android.billingclient.api.import__2
import com.android.billingclient.api.native__2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzfb
import com.google.android.gms.internal.play_billing.zzff
import com.google.android.gms.internal.play_billing.zzfm
import com.google.android.gms.internal.play_billing.zzfv
import descriptors.ClassInfo
import fragments.JavaPackageFragment
import javamodel.SourceClass
import listeners.UpdateListener
import listutils.ListUtils
import providers.PackageFragmentSource
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

/**
 * Holds two values whose meaning depends on [kind].
 */
class KindPair {
    var second: Any? = null
    var first: Any? = null
    /**
     * Fixed at construction and never changed; it decides what first and second hold.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 6 and 7 pre-fill both slots, and any other int leaves them null.
        if (kind == 6) {
            first = HashMap<Any, Any>()
            second = HashMap<Any, Any>()
        } else if (kind == 7) {
            first = AtomicReference<Any>()
            second = StringArrayMap<Any, Any>()
        }
    }

    /**
     * Kind 5: second is a native__2 built with this pair, listener and holder, and first is the
     * Context that unregisterReceiver uses.
     */
    constructor(context: Context, listener: UpdateListener, holder: KindPair) {
        kind = 5
        first = context
        second = native__2(this, listener, holder)
    }

    /**
     * Kind 3: first is an optional zzfm added to every logged entry, and second is the import__2
     * that receives entries.
     */
    constructor(context: Context, errorMessage: zzfm) {
        this.kind = 3
        this.second = import__2(context)
        this.first = errorMessage
    }

    constructor(layout: ConstraintLayout, customError: RecyclerView) {
        kind = 1
        first = layout
        second = customError
    }

    constructor(context: PackageFragmentSource) {
        this.kind = 8
        this.first = context
        this.second = ResolverCache.DEFAULT
    }

    /**
     * Identity-backed set, so two elements that are equal but distinct are both kept.
     */
    constructor(context: RoomDatabase) {
        this.kind = 0
        this.first = context
        val newSetFromMap = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        this.second = newSetFromMap
    }


    constructor(context: com.android.billingclient.api.goto__2, customError: List<*>) {
        this.kind = 4
        this.second = context
        this.first = customError
    }


    /**
     * Kind 9 records whichever thread ran the constructor.
     */
    constructor(customError: Any?) {
        this.kind = 9
        this.first = customError
        this.second = Thread.currentThread()
    }

    /**
     * Works only when the chosen slot holds a Map or null, as both slots of kind 6 do and second
     * of kind 7 does; the AtomicReference in first of kind 7 fails the cast.
     */
    fun selectMap(obj: Boolean): Map<*, *>? {
        val field = (if (obj) second else first) as Map<*, *>?
        return field
    }

    fun unregisterReceiver() {
        val native_receiver = second as native__2
        val context = first as Context?
        if (native_receiver.new__4) {
            context!!.unregisterReceiver(native_receiver.try__4.for__4 as native__2)
            native_receiver.new__4 = false
        } else {
            zzb.zzj("BillingBroadcastManager", "Receiver is not registered.")
        }
    }

    // Resolves a class descriptor from a Java class reference.
    fun resolveClassDescriptor(javaClass: SourceClass): ClassInfo? {
        val fqName = javaClass.fqName()
        var descriptor: ClassInfo? = null
        if (fqName != null) {
            javaClass.originKind()
            // Never true: SOURCE is a non-null constant
            if (LightClassOriginKind.SOURCE == null) {
                Objects.requireNonNull(second as ResolverCache.Default)
                return null
            }
        }
        // Nested classes resolve through their outer class first. For Outer.Inner, Outer is found
        // through its package and Inner is then looked up by simple name in Outer's inner-class
        // scope; descriptor is still null here, so any miss returns null.
        val parent = javaClass.outerClass()
        if (parent != null) {
            val parentDescriptor = resolveClassDescriptor(parent)
            val memberScope = parentDescriptor?.innerClassesScope()
            val contributedDescriptor = memberScope?.findClassifier(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER)
            return if (contributedDescriptor is ClassInfo) contributedDescriptor else descriptor
        }
        // A top-level class without a qualified name cannot be placed in a package.
        if (fqName == null) {
            return null
        }
        val provider = first as PackageFragmentSource
        val packageName = fqName.parent()
        // Only the first fragment of the package is searched, and a package with no fragments
        // yields null.
        val fragment = CollectionUtils.firstOrNull(ListUtils.asList(provider.fragmentsOf(packageName))) as JavaPackageFragment?
        if (fragment != null) {
            val classLookup = fragment.packageScope.classLookup
            descriptor = classLookup.findClass(javaClass.name, javaClass)
        }
        return descriptor
    }

    /**
     * The entry gets the zzfm from first when present plus the given zzff. Any Throwable,
     * including a failed cast on a wrong kind, is logged and not rethrown.
     */
    fun logPurchaseUpdate(context: zzff) {
        try {
            val zzv = zzfv.zzv()
            val field = first as zzfm?
            if (field != null) {
                zzv.zzk(field)
            }
            zzv.zzj(context)
            (second as import__2).do__4(zzv.zzc() as zzfv)
        } catch (e: Throwable) {
            zzb.zzj("BillingLogger", "Unable to log.")
        }
    }


    /**
     * Same flow as logPurchaseUpdate, except the payload is set through zzi.
     */
    fun logPurchaseHistory(context: zzfb) {
        try {
            val zzv = zzfv.zzv()
            val field = first as zzfm?
            if (field != null) {
                zzv.zzk(field)
            }
            zzv.zzi(context)
            (second as import__2).do__4(zzv.zzc() as zzfv)
        } catch (e: Throwable) {
            zzb.zzj("BillingLogger", "Unable to log.")
        }
    }

    public override fun equals(obj: Any?): Boolean {
        return when (kind) {
            // Kind 2 matches only pairs.ValuePair instances with equal slots, never another
            // KindPair.
            2 -> if (obj is pairs.ValuePair) obj.first == first && obj.second == second else false
            else -> super.equals(obj)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            2 -> {
                val field = first
                // Null slots hash as 0. Two slots with the same hash cancel to 0, so a pair of
                // equal values hashes like two nulls.
                val i = field?.hashCode()  ?: 0
                val i2 = i xor (second?.hashCode() ?: 0)
                i2
            }
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            2 -> catch__2.native__3("Pair{").append(first).append(" ").append(second).append("}").toString()
            else -> super.toString()
        }
    }
}
