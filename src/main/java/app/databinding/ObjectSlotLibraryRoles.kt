/*
 * Holds several unrelated roles in one class: kindIdx records which constructor ran, and the three
 * untyped parts hold that role's state, so each method casts the parts to the types its role
 * expects and throws ClassCastException on an instance built for another role. The layout-node
 * applier keeps the node being edited in part2 and a stack of earlier nodes in part1. The
 * per-thread value keeps the main thread's value in part2 and other threads' values in an
 * atomically swapped table. The properties role saves its file after every set, and the extraction
 * role picks one extractor by sniffing and then keeps it.
 */
package app.databinding

// The roles of ObjectSlot (the class that the decompiler merged from several) that act on library internals
// (Compose layout nodes, media extractors, object pools, property files) that this tree does not hold: moved
// here verbatim from ObjectSlot.kt and left out of the build (README). ObjectSlot.kt keeps the app's roles.

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.node.Owner
import app.callbacks.ResultCallback
import app.checks.StateChecks
import app.collect.CollectionUtils
import app.collect.FrozenList
import app.collect.FrozenListBuilder
import app.core.Logger2
import app.di2.LayoutNode
import app.di2.PassMode
import app.di2.SortedNodeSet
import app.di2.TailNode
import app.encoders.StreamEncoderContext
import app.encoding.EncoderException
import app.encoding.ObjectValueEncoder
import app.encoding.ValueEncoder
import app.extractor.ExtractorFactory
import app.extractor.StreamExtractor
import app.extractor.StreamInput
import app.factorypools.ItemFactory
import app.factorypools.PoolResetter
import app.factorypools.PooledItem
import app.functions.MappingFunction
import app.io.DataInputSource
import app.lifecycle.AttachState
import app.listeners.Listener
import app.modifier.ModifierNode
import app.network.ActivityHooks
import app.network.ApiRequestTask
import app.output.OutputSink
import app.platform.ComposeOwnerView
import app.pool.Pool
import app.pool.SynchronizedPool
import app.core.AppHelpers
import api.BaseResponseParser
import api.ShopApiRequest
import app.push.PushHandler
import app.push.PushManager
import app.runtime.NodeApplier
import app.runtime.StateFactory
import app.semantics.SemanticsIdGenerator
import app.semantics.SemanticsKeys
import app.settings.ActivityState
import app.source.UnrecognizedFormatException
import app.store.ListStore
import app.tasks.TaskRunner
import app.tasks2.CurrentThread
import app.tasks2.ThreadIdentity
import app.tasks2.ThreadTable
import app.text.TextJoiner
import app.text.span.ViewFinder
import app.tracking.NodeSet
import app.uiutil.InternalErrors
import app.values.ValueHolder
import app.viewbinding.BindingRoot
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import jp.bravevel.shopchannel.activity.L0201SettingActivity
import jp.bravevel.shopchannel.models.L02PushDiv
import jp.bravevel.shopchannel.models.PushSettingInfo
import jp.bravevel.shopchannel.params.PushSettingParams
import util.LogUtils

class ObjectSlotLibraryRoles : BindingRoot, NodeApplier<Any?>, Pool<Any?> {
    /**
     * Set once by the constructor: 9 for the properties file, 11 for the layout-node applier, 5
     * for the runnable, 6 for extraction, or whatever value the Int constructor receives.
     */
    @JvmField
    val kindIdx: Int

    @JvmField
    var part0: Any? = null

    @JvmField
    var part1: Any? = null

    @JvmField
    var part2: Any? = null

    /**
     * The node the applier currently inserts into; pushCurrent and popFromStack move it.
     */
    override val currentItem: Any?
        get() = part2

    /**
     * Both the child and the current node must be LayoutNode, or the cast throws before anything
     * is inserted.
     */
    override fun insertChild(position: Int, child: Any?) {
        val node = child as LayoutNode
        (part2 as LayoutNode).insertAt(position, node)
    }

    /**
     * Restores the node saved by the matching pushCurrent, so calls must be paired; popping an
     * empty stack throws IndexOutOfBoundsException.
     */
    override fun popFromStack() {
        val stack = part1 as ArrayList<Any?>
        part2 = stack.removeAt(stack.size - 1)
    }

    /**
     * The old current node is saved before it is replaced, so popFromStack can return to it.
     */
    override fun pushCurrent(newCurrent: Any?) {
        (part1 as ArrayList<Any?>).add(part2)
        part2 = newCurrent
    }

    override fun onChildAttached(childIndex: Int, node: Any?) {
        // Nodes are inserted bottom-up; only the type is checked here.
        node as LayoutNode
    }

    /**
     * Prepares the current node for reuse and throws through InternalErrors if the node is not
     * attached.
     */
    override fun reuseNode() {
        val node = part2 as LayoutNode
        val chain = node.nodes
        if (!node.isAttached()) {
            InternalErrors.throwIllegalState("onReuse is only expected on attached node")
        }
        node.interopHolder?.onReuse(false)
        node.isCalculatingSemantics = false
        // A deactivated node only has its flag cleared. Otherwise three separate tail-to-head
        // passes run, so every attached modifier is reset before any runs its detach lifecycle,
        // and all have run it before any is marked detached.
        if (node.isDeactivated) {
            node.isDeactivated = false
        } else {
            // Reset the modifier chain, walking from tail to head.
            val tail: ModifierNode? = node.nodes.tail as TailNode?
            var current = tail
            while (current != null) {
                if (current.isAttached) {
                    current.reset()
                }
                current = current.parent
            }
            current = tail
            while (current != null) {
                if (current.isAttached) {
                    current.runDetachLifecycle()
                }
                current = current.parent
            }
            current = tail
            while (current != null) {
                if (current.isAttached) {
                    current.markAsDetached()
                }
                current = current.parent
            }
        }
        // The old id is kept so the owner's node map and the autofill tracker can drop the entry
        // filed under it.
        val oldSemanticsId = node.semanticsId
        // The new id is one above the last one handed out: a counter at 41 gives id 42.
        node.semanticsId = SemanticsIdGenerator.counter.addAndGet(1)
        val owner: Owner? = node.owner
        if (owner != null) {
            val view = owner as ComposeOwnerView
            view.layoutNodes.remove(oldSemanticsId)
            view.layoutNodes.set(node.semanticsId, node)
        }
        // Every modifier is marked attached, head to child, before the chain's attach lifecycle
        // runs.
        var head = chain.head as ModifierNode?
        while (head != null) {
            head.markAsAttached()
            head = head.child
        }
        chain.runAttachLifecycle()
        if (chain.has(8)) {
            node.invalidateSemantics()
        }
        LayoutNode.rescheduleRemeasureOrRelayout(node)
        val currentOwner: Owner? = node.owner
        if (currentOwner != null) {
            val view = currentOwner as ComposeOwnerView
            val tracker = view.autofillTracker
            if (tracker != null) {
                val trackerView = tracker.view
                val manager = tracker.platformManager
                val visibleIds = tracker.visibleIds
                // The old id is reported hidden only if it was in the visible set. The new id is
                // reported visible only when the node's semantics config holds contentType.
                if (visibleIds.remove(oldSemanticsId)) {
                    manager.notifyVisibilityChanged(trackerView, oldSemanticsId, false)
                }
                val config = node.getSemanticsConfig()
                if (config != null && config.props.contains(SemanticsKeys.contentType)) {
                    visibleIds.add(node.semanticsId)
                    manager.notifyVisibilityChanged(trackerView, node.semanticsId, true)
                }
            }
            view.rectManager.updateNode(node, true)
        }
    }

    /**
     * Passes its three arguments unchanged to move on the current node.
     */
    override fun notifyChildRange(sameLayouts: Int, size: Int, offset: Int) {
        (part2 as LayoutNode).move(sameLayouts, size, offset)
    }

    /**
     * Passes both values unchanged to removeAt on the current node.
     */
    override fun setNodeSize(nodeIndex: Int, newSize: Int) {
        val currNode = part2 as LayoutNode
        currNode.removeAt(nodeIndex, newSize)
    }

    /**
     * Reads the root in part0, not the current node, and notifies the owner view only when the
     * root has an owner.
     */
    override fun onChangesApplied() {
        val owner: Owner? = (part0 as LayoutNode).owner
        if (owner != null) {
            (owner as ComposeOwnerView).finishApplyingChanges()
        }
    }

    /**
     * Both branches cast part0 to FrameLayout, so the result does not depend on kindIdx.
     */
    override fun getRoot(): View {
        return when (kindIdx) {
            0 -> part0 as FrameLayout
            else -> part0 as FrameLayout
        }
    }

    /**
     * The file is "<name>.properties" inside the given directory; for "settings" that is
     * settings.properties. This constructor starts with an empty Properties and does not read the
     * file.
     */
    constructor(file: File, fileNameWithoutExtension: String, logger: Logger2?) {
        this.kindIdx = 9
        this.part0 = logger
        this.part1 = Properties()
        this.part2 = File(file, "$fileNameWithoutExtension.properties")
    }

    /**
     * The current node starts at the root (part0), and the stack starts empty.
     */
    constructor(layoutNode: LayoutNode) {
        this.kindIdx = 11
        this.part0 = layoutNode
        this.part1 = ArrayList<Any?>()
        this.part2 = layoutNode
    }

    constructor(runnable: Runnable) {
        this.kindIdx = 5
        this.part1 = CopyOnWriteArrayList<Any?>()
        this.part2 = HashMap<Any?, Any?>()
        this.part0 = runnable
    }

    /**
     * The chosen extractor (part1) and the input (part2) start null until extractStream sets them.
     */
    constructor(extractorFactory: ExtractorFactory) {
        this.kindIdx = 6
        this.part0 = extractorFactory
    }

    /**
     * Kind 7 starts an empty thread table with a plain object as its lock, kind 10 builds three
     * node sets, kind 13 sets nothing, and any other kind builds the state holder below.
     */
    constructor(kind: Int) {
        this.kindIdx = kind
        when (kind) {
            7 -> {
                this.part0 = AtomicReference<Any?>(CurrentThread.emptyTable)
                this.part1 = Any()
            }

            10 -> {
                this.part0 = NodeSet(3)
                this.part1 = NodeSet(3)
                this.part2 = NodeSet(3)
            }

            13 -> {
            }

            else -> {
                // The same state object goes into both part0 and part1.
                val s = StateFactory.createState(AttachState.DETACHED)
                this.part1 = s
                this.part0 = s
                this.part2 = ValueHolder(false)
            }
        }
    }

    /**
     * Encoders are looked up by the object's exact class in part0, so a subclass with no entry of
     * its own gets EncoderException. The part1 map and the part2 fallback encoder only travel in
     * the context.
     */
    @Throws(IOException::class)
    fun encodeTo(obj: Any, stream: ByteArrayOutputStream) {
        val encoders = part0 as HashMap<Class<*>, Any?>
        val context = StreamEncoderContext(
            stream,
            encoders,
            part1 as HashMap<Class<*>, Any?>?,
            part2 as ObjectValueEncoder?
        )
        val encoder: ValueEncoder? = encoders[obj.javaClass] as ObjectValueEncoder?
        if (encoder == null) {
            throw EncoderException("No encoder for " + obj.javaClass)
        }
        encoder.encode(obj, context)
    }

    /**
     * Mode 0 adds the node to part0 and part2, and mode 1 adds it to part1 and part2. Modes 2 and
     * 3 add it to part2 when it has a lookahead root, and otherwise to part0 or part1
     * respectively.
     */
    fun dispatchByMode(node: LayoutNode, mode: PassMode) {

        val _this = part0 as NodeSet
        val aft = part1 as NodeSet
        val be = part2 as NodeSet

        when (mode.ordinal) {
            0 -> {
                _this.add(node)
                be.add(node)
            }

            1 -> {
                aft.add(node)
                be.add(node)
            }

            2 -> {
                if (node.lookaheadRoot != null) {
                    be.add(node)
                } else {
                    _this.add(node)
                }
            }

            3 -> {
                if (node.lookaheadRoot != null) {
                    be.add(node)
                } else {
                    aft.add(node)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Empties the stack and points the current node back at the root before the root loses all its
     * children.
     */
    fun resetPool() {
        (part1 as ArrayList<Any?>).clear()
        part2 = part0
        (part0 as LayoutNode).removeAll()
    }

    /**
     * True only for a node with a lookahead root that is in part0 or part1; part2 is not checked.
     */
    fun isMovable(node: LayoutNode): Boolean {
        val hasLookaheadRoot = node.lookaheadRoot != null
        val inSet =
            ((part0 as NodeSet).nodes as SortedNodeSet).contains(node) ||
                    ((part1 as NodeSet).nodes as SortedNodeSet).contains(node)
        return hasLookaheadRoot && inSet
    }

    /**
     * Marks the item recycled and resets it before handing it back; the pool's answer is returned
     * as it stands.
     */
    override fun release(instance: Any?): Boolean {
        if (instance is PooledItem) {
            instance.getVerifier().isRecycled = true
        }
        (part1 as PoolResetter).reset(instance)
        return (part2 as SynchronizedPool<Any?>).release(instance)
    }

    /**
     * A new item comes from the factory only when the pool is empty. The recycled flag is cleared,
     * so it stays true only between release and the next acquire.
     */
    override fun acquire(): Any? {
        var instance = (part2 as SynchronizedPool<Any?>).acquire()
        if (instance == null) {
            instance = (part0 as ItemFactory).create()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + instance!!.javaClass)
            }
        }
        if (instance is PooledItem) {
            instance.getVerifier().isRecycled = false
        }
        return instance
    }

    /**
     * The main thread reads part2 directly. Other threads look themselves up in the current table
     * and get null when they have no entry.
     */
    fun getValue(): Any? {
        val activity = CurrentThread.currentId()

        // Main thread
        if (activity == ThreadIdentity.mainThreadId) {
            return part2
        }

        val threadTable = (part0 as AtomicReference<*>).get() as ThreadTable
        val index = threadTable.find(activity)
        return if (index >= 0) {
            threadTable.values[index]
        } else {
            null
        }
    }

    /**
     * The main thread writes part2 without locking. Other threads update their entry in place, or
     * publish a new table with it added; this happens under the part1 lock, so two threads adding
     * entries at once cannot drop each other's.
     */
    fun setValue(newValue: Any?) {
        val activity = CurrentThread.currentId()
        // Main thread
        if (activity == ThreadIdentity.mainThreadId) {
            this.part2 = newValue
            return
        }

        synchronized(part1!!) {
            val state = part0 as AtomicReference<Any?>
            val threadTable = state.get() as ThreadTable
            val index = threadTable.find(activity)
            if (index >= 0) {
                threadTable.values[index] = newValue
                return
            }
            state.set(threadTable.with(activity, newValue))
        }
    }

    /**
     * The whole property set is written to disk after each change.
     */
    fun setProperty2(propName: String?, value: String) {
        (part1 as Properties).setProperty(propName, value)
        saveProperties()
    }

    /**
     * Stores the properties with no header comment. Any failure is caught, never rethrown, and
     * logged with the path and stack trace only when a logger is present.
     */
    fun saveProperties() {
        val file = part2 as File
        var exception: Throwable? = null
        try {
            val stream = FileOutputStream(file)
            stream.use { stream ->
                (part1 as Properties).store(stream, null)
            }
            return
        } catch (t: Throwable) {
            exception = t
        }

        val logger = part0 as Logger2?
        logger?.log("Failed to save property file with path " + file.absolutePath + ", error stacktrace: " + ViewFinder.stackTraceOf(
            exception!!
        ))
    }

    /**
     * Each call replaces the input in part2. Once an extractor has been chosen, later calls return
     * right after that replacement, without sniffing or calling init again.
     */
    fun extractStream(
        extractorFactory: DataInputSource,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long, length: Long,
        output: OutputSink
    ) {
        val input = StreamInput(extractorFactory, position, length)
        this.part2 = input
        if (this.part1 != null) {
            return
        }
        val extractors = (this.part0 as ExtractorFactory).createExtractors(uri, responseHeaders)
        CollectionUtils.requireNonNegative(extractors.size, "expectedSize")
        val failureDetails = FrozenListBuilder(extractors.size)
        // A lone extractor is used without sniffing.
        if (extractors.size == 1) {
            this.part1 = extractors[0]
        } else {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.part1 = extractor
                        break
                    }
                    failureDetails.addAll(extractor.getSniffFailureDetails())
                } catch (e: EOFException) {
                    // The input ended while sniffing; the next extractor is tried.
                } finally {
                    // Unless an extractor has been chosen, a sniff must leave the read position at
                    // the start. The peek position is reset so the next extractor peeks from the
                    // beginning.
                    StateChecks.checkState(this.part1 != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            // When no extractor matches, the message lists their names joined by ", ", for example
            // "None of the available extractors (A, B) could read the stream."
            if (this.part1 == null) {
                val joiner = TextJoiner(", ", 8)
                val names = CollectionUtils.transform(FrozenList.fromArray(extractors), MappingFunction(25)).iterator()
                val builder = StringBuilder()
                joiner.appendTo(builder, names)
                val message = "None of the available extractors (" + builder.toString() + ") could read the stream."
                val failures = failureDetails.build()
                val exception = UnrecognizedFormatException(message, null, false, 1)
                FrozenList.copyOf(failures)
                throw exception
            }
        }
        (this.part1 as StreamExtractor).init(output)
    }

    /**
     * Returns -1 until extractStream has set an input.
     */
    fun getDuration(): Long {
        val extractorInput = part2 as StreamInput?
        return extractorInput?.let { it.position } ?: -1L
    }

    /**
     * True when any of the three node sets holds a node.
     */
    fun hasAny(): Boolean {
        return !(((part0 as NodeSet).nodes as SortedNodeSet).isEmpty() &&
                ((part2 as NodeSet).nodes as SortedNodeSet).isEmpty() &&
                ((part1 as NodeSet).nodes as SortedNodeSet).isEmpty())
    }

    /**
     * The listener list under the key is taken out and put back only if it still holds listeners,
     * so an emptied list leaves the key absent.
     */
    fun removeListenerFromMap() {
        val store = part0 as ListStore
        val key = part1 as String?
        val listeners = store.remove(key) as MutableList<Any?>?
        listeners?.remove(part2 as Listener?)
        if (listeners != null && listeners.isNotEmpty()) {
            store.set(key, listeners)
        }
    }

}
