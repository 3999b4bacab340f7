/*
 * Runs one of twenty-four two-argument function bodies, picked by caseIndex, over two captured
 * values that each branch casts to the types it needs. Most branches take an r as p0 and an Int
 * flag word as p1. They may stop at S() after a flag test, and otherwise pass the captured values
 * to a single helper call. The other branches handle node, layout or semantics callbacks. Cases 1
 * and 19 cache objects through M() and i0(), comparing against a shared sentinel. Every branch
 * except case 2 returns the same p_2.a object.
 */
package app.task

import app.layout.lambdas.IndexedLambda
import app.layout.lambdas.MultiLambda

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import c0.l0_2
import c0.q_2
import c0.w_2

import e2.k
import e2.n_2

import f1.o_2

import j0.a0_2

import ke.BitmapLoader

import kotlin.jvm.internal.Lambda

import li.p_2

import app.core2.d1_2
import app.core2.r
import app.core2.w2_2
import app.core2.y_2

import app.model2.v_2

import p8.j

import q1.s_2

import u1.b0_2
import u1.g1_2
import u1.m0_2
import u1.n0_2

import app.di2.b1_2
import app.di2.c1_2
import app.di2.j0_2

import x.m_2

import x1.p0_2
import x1.u_2
import x1.z1_2

import y.w0_2

// Several two-argument lambdas share this class; caseIndex selects the body.
class ContentLambda(
    val caseIndex: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : Lambda<Any?>(2), yi.e_2 {

    // The second argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(capturedFirst: Any?, unusedIndex: Int, caseIndex: Int, capturedSecond: Any?) :
            this(caseIndex, capturedFirst, capturedSecond)

    /**
     * Fixes caseIndex at 17, so item becomes capturedFirst and content becomes capturedSecond.
     * Branch 17 casts them back to x.b_2 and MultiLambda, which keeps the two sides in step.
     */
    constructor(
        item: x.b_2,
        content: MultiLambda
    ) : this(17, item, content)

    /**
     * Picks the branch from caseIndex alone and casts p0, p1 and both captured values inside it. A
     * caseIndex that doesn't match the captured types fails with a ClassCastException, not a wrong
     * result. Any index above 22 falls into the else branch.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        // Cases 1 and 19 compare this object by identity with what M() returns; a match means no
        // value has been stored yet, so they build one and store it with i0().
        val compositor = m0.l_2.a
        // Returned by every branch except 2, and also passed to outdegreesList.m.i in case 0.
        val projectConfig = p_2.a

        // Both captured values stay untyped here because each branch reads them as different
        // classes.
        val contentHost = capturedSecond
        val lambdaReference = capturedFirst

        return when (caseIndex) {

            0 -> {
                val intHint = (p0 as Number).toInt()
                val nodeObj = p1 as n_2

                val outdegreesList = contentHost as a1.g_2
                val compositionCtx = lambdaReference as z1_2

                // When compositionCtx.b.b accepts nodeObj.g, nothing is done. Otherwise h runs
                // first, and only after it m.i is told with projectConfig.
                if (!compositionCtx.b.b(nodeObj.g)) {
                    outdegreesList.h(intHint, nodeObj)
                    outdegreesList.m.i(projectConfig)
                }

                projectConfig
            }

            1 -> {
                val composeRuntime = p0 as r
                val flags = (p1 as Number).toInt()

                val gridContext = lambdaReference as c0.r
                val itemMeta = contentHost as q_2

                val itemKey = itemMeta.a
                // The low two bits decide the short path. For example, flags 6 gives 6 and 3 = 2,
                // so S() is called if B() also returns true, while flags 7 gives 3 and the full
                // body runs.
                val mask = flags and 3

                if (mask == 2 && composeRuntime.B()) {
                    // skip
                    composeRuntime.S()
                } else {
                    val dataProvider = gridContext.b.invoke() as b0.h_2

                    // Uses the cached index itemMeta.c when it is still below c() and d at that
                    // index still yields itemKey. Otherwise it looks up itemKey through d.b. For
                    // example, a cached 5 against c() of 3 forces the lookup.
                    var position = itemMeta.c
                    if (position >= dataProvider.c() || dataProvider.d(position) != itemKey) {
                        position = dataProvider.d.b(itemKey)
                        // A failed lookup returns -1, which is never written back, so the old
                        // cached index stays for the next call while this pass treats the item as
                        // absent.
                        if (position != -1) {
                            itemMeta.c = position
                        }
                    }

                    val inBounds = position != -1
                    // The same inBounds value goes to a0 and g before the branch. The false path
                    // hands g's result to n() instead of emitting the item.
                    composeRuntime.a0(inBounds)
                    val capturedVisible = composeRuntime.g(inBounds)

                    composeRuntime.X(-869707859)

                    if (inBounds) {
                        composeRuntime.X(-2120167269)
                        aj.a_2.e(
                            dataProvider,
                            gridContext.a,
                            position,
                            itemKey,
                            composeRuntime,
                            0
                        )
                        composeRuntime.q(false)
                    } else {
                        composeRuntime.n(capturedVisible)
                    }

                    composeRuntime.q(false)
                    composeRuntime.t()

                    val stateChange = composeRuntime.h(itemMeta)
                    var lambdaSlot = composeRuntime.M()

                    // A new IndexedLambda is built only when h(itemMeta) reports true or nothing
                    // is stored yet. Otherwise the stored one is reused, so repeated calls with
                    // the same itemMeta share one instance.
                    if (stateChange || lambdaSlot === compositor) {
                        lambdaSlot = IndexedLambda(itemMeta, 3)
                        composeRuntime.i0(lambdaSlot)
                    }

                    y_2.d(itemKey, lambdaSlot as yi.c_2, composeRuntime)
                }

                projectConfig
            }

            2 -> {
                val nodeScopeOwner = p0 as g1_2
                val layoutInputs = (p1 as t2.a_2).a

                // Wraps the captured c0.r with the incoming g1_2 so the captured function receives
                // both as one argument.
                val layoutTarget = w_2(lambdaReference as c0.r, nodeScopeOwner)
                val deferredMeasure = contentHost as yi.e_2

                // Rewraps the unpacked value in a fresh t2.a_2. This branch alone returns the
                // callee's result, cast to n0_2.
                deferredMeasure.invoke(layoutTarget, t2.a_2(layoutInputs)) as n0_2
            }

            3 -> {
                val cmp = p0 as r
                val flags = (p1 as Number).toInt()

                val spyStateContainer = lambdaReference as l0_2
                val spyRegistry = contentHost as u0.d_2

                val mask = flags and 3
                if (mask == 2 && cmp.B()) {
                    cmp.S()
                } else {
                    val liveState = v0.l_2.c(cmp)
                    // The new state from v0.l_2.c is written into the container before
                    // spyRegistry.a receives that container.
                    spyStateContainer.b.value = liveState
                    spyRegistry.a(spyStateContainer, cmp, 0)
                }

                projectConfig
            }

            4 -> {
                val compose = p0 as r
                (p1 as Number).toInt()

                val keyboardHost = lambdaReference as y0.r
                val styleSheet = contentHost as u0.d_2

                aj.a_2.d(
                    keyboardHost,
                    styleSheet,
                    compose,
                    y_2.z(49)
                )

                projectConfig
            }

            5 -> {
                val cm = p0 as r
                val mask = (p1 as Number).toInt()

                val parent = lambdaReference as n7.g_2
                val stateObj = contentHost as m7.h_2

                // Both infix calls bind left to right, so this tests (mask and 11) == 2. For
                // example, mask 6 passes (6 and 11 = 2), but mask 10 gives 10, then 8 after the
                // xor, so bit 3 must also be clear, unlike the and-3 test in case 1.
                if ((mask and 0b1011 xor 0b0010) == 0 && cm.B()) {
                    cm.S()
                } else {
                    parent.t.a(stateObj, cm, 8)
                }

                projectConfig
            }

            6 -> {
                val compositionBuilder = p0 as r
                val msk = (p1 as Number).toInt()

                val metadata = lambdaReference as v0.c_2
                val dispatch = contentHost as u0.d_2

                // Same test as case 5: the short path needs bit 1 set and bits 0 and 3 clear.
                if ((msk and 0b1011 xor 0b0010) == 0 && compositionBuilder.B()) {
                    compositionBuilder.S()
                } else {
                    d5.c_2.f(
                        metadata,
                        dispatch,
                        compositionBuilder,
                        56
                    )
                }

                projectConfig
            }

            7 -> {
                val renderer = p0 as r
                (p1 as Number).toInt()

                val renderData = lambdaReference as List<*>
                val viewHost = contentHost as Collection<*>

                lk.g_2.k(
                    renderData,
                    viewHost,
                    renderer,
                    65
                )

                projectConfig
            }

            8 -> {
                val comp = p0 as r
                (p1 as Number).toInt()

                val modelSet = lambdaReference as v_2
                val swatches = contentHost as p8.f_2

                lk.g_2.e(
                    modelSet,
                    swatches,
                    comp,
                    y_2.z(9)
                )

                projectConfig
            }

            9 -> {
                val comp = p0 as r
                val options = (p1 as Number).toInt()

                val animClass = lambdaReference as b0_2

                // Infix and binds tighter than !=, so the call receives (options and 1) and
                // whether (options and 3) != 2. For example, options 2 passes 0 and false, and
                // options 3 passes 1 and true.
                if (comp.P(options and 1, options and 3 != 2)) {

                    // Reads the flag once and gives that value to both a0 and g, so the branch
                    // taken below matches what was recorded.
                    val isVisible = animClass.f.value as Boolean
                    val renderContent = contentHost as yi.e_2

                    comp.a0(isVisible)
                    val capturedVisible = comp.g(isVisible)

                    if (isVisible) {
                        renderContent.invoke(comp, 0)
                    } else {
                        comp.n(capturedVisible)
                    }

                    comp.t()
                } else {
                    comp.S()
                }

                projectConfig
            }

            10 -> {
                val renderer = p0 as r
                (p1 as Number).toInt()

                val loader = lambdaReference as w2_2
                val callback = contentHost as yi.c_2

                BitmapLoader.a(
                    loader,
                    callback,
                    renderer,
                    y_2.z(1)
                )

                projectConfig
            }

            11 -> {
                val compiler = p0 as r
                (p1 as Number).toInt()

                val paletteData = lambdaReference as List<*>
                val onPicked = contentHost as yi.c_2

                o1.c_2.e(
                    paletteData,
                    onPicked,
                    compiler,
                    y_2.z(7)
                )

                projectConfig
            }

            12 -> {
                val composer = p0 as r
                (p1 as Number).toInt()

                val frameHost = lambdaReference as y0.r
                val delayMap = contentHost as k0.b0_2

                com.bumptech.glide.d_2.b(
                    frameHost,
                    delayMap,
                    composer,
                    y_2.z(1)
                )

                projectConfig
            }

            13 -> {
                val intrinsicsOwner = p0 as o_2
                val drawCtx = p1 as i1.b_2
                val nodeHost = lambdaReference as c1_2

                // On success the drawing inputs are stored on nodeHost and the observer runs with
                // contentHost. V is cleared then and set otherwise, so V records whether the last
                // call got past K().
                if (nodeHost.C.K()) {
                    nodeHost.S = intrinsicsOwner
                    nodeHost.R = drawCtx

                    val renderNode = j0_2.a(nodeHost.C)
                    // Reached through j0_2.a on nodeHost.C, which must be a u_2; any other type
                    // throws here.
                    val observer = (renderNode as u_2).snapshotObserver
                    c1_2.X

                    observer.a(
                        nodeHost,
                        w1.e_2.e,
                        contentHost as b1_2
                    )

                    nodeHost.V = false
                } else {
                    nodeHost.V = true
                }

                projectConfig
            }

            14 -> {
                val runtimeHost = p0 as r
                (p1 as Number).toInt()

                val pipeline = lambdaReference as j
                val mdData = contentHost as yi.c_2

                xi.a_2.d(
                    pipeline,
                    mdData,
                    runtimeHost,
                    y_2.z(1)
                )

                projectConfig
            }

            15 -> {
                val host = p0 as r
                (p1 as Number).toInt()

                val xMeta = contentHost as x.b_2

                (lambdaReference as x.f_2).a(
                    xMeta,
                    host,
                    y_2.z(1)
                )

                projectConfig
            }

            16 -> {
                val layoutHost = p0 as r
                (p1 as Number).toInt()

                val boxModel = lambdaReference as x.b_2
                val renderContent = contentHost as u0.d_2

                m_2.a(
                    boxModel,
                    renderContent,
                    layoutHost,
                    y_2.z(385)
                )

                projectConfig
            }

            17 -> {
                val buildCtx = p0 as r
                val bitmask = (p1 as Number).toInt()

                if ((bitmask and 3) == 2 && buildCtx.B()) {
                    buildCtx.S()
                } else {
                    val obj = lambdaReference as x.b_2
                    // Builds painter with the captured MultiLambda and the same obj, then wraps it
                    // through u0.e_2.e together with the builder before passing it to m_2.a.
                    val painter = a0_2(2, contentHost as MultiLambda, obj)
                    m_2.a(
                        obj,
                        u0.e_2.e(1156688164, painter, buildCtx),
                        buildCtx,
                        384
                    )
                }

                projectConfig
            }

            18 -> {
                val bundle = p0 as r
                (p1 as Number).toInt()

                val ownerObj = lambdaReference as u_2
                val providerLambda = contentHost as yi.e_2

                AndroidCompositionLocals_androidKt.a(
                    ownerObj,
                    providerLambda,
                    bundle,
                    y_2.z(1)
                )

                projectConfig
            }

            19 -> {
                val rt = p0 as r
                val flags = (p1 as Number).toInt()

                val measureCtx = lambdaReference as x2.u_2

                if (rt.P(flags and 1, flags and 3 != 2)) {
                    // Gives x2.b_2.f as the default on the first pass and stores it so later
                    // passes read it back from M() instead.
                    var l2Fn = rt.M()

                    if (l2Fn === compositor) {
                        l2Fn = x2.b_2.f
                        rt.i0(l2Fn)
                    }

                    val initializer = l2Fn as yi.c_2
                    val simplifiedModifier = k.a(y0.o_2.a, initializer)

                    val positionSyncComposite = rt.h(measureCtx)
                    var syncCallback = rt.M()

                    // The sync callback is rebuilt only when h(measureCtx) reports true or nothing
                    // is stored. The three M() reads in this branch, each with its i0() store, run
                    // in the same fixed order on every pass.
                    if (positionSyncComposite || syncCallback === compositor) {
                        syncCallback = x2.g_2(measureCtx, 1)
                        rt.i0(syncCallback)
                    }

                    var mixedModifier = androidx.compose.ui.layout.a_2.c(simplifiedModifier, syncCallback as yi.c_2)

                    // Only 1.0 or 0.0 can come out. When canCalculatePosition is false, the
                    // modifier is wrapped once more with 0.0f; at 1.0 it passes through unchanged.
                    val normalizationFactor: Float = if (measureCtx.canCalculatePosition) 1.0f else 0.0f

                    if (normalizationFactor != 1.0f) {
                        mixedModifier = androidx.compose.ui.graphics.a_2.c(
                            mixedModifier,
                            normalizationFactor,
                            null,
                            520187
                        )
                    }

                    // Read through d1_2.value on each call, so a newer content function stored
                    // there is the one invoked at the end.
                    val boundsContent = (contentHost as d1_2).value as yi.e_2
                    var sizerSeed = rt.M()

                    if (sizerSeed === compositor) {
                        sizerSeed = x2.d_2.c
                        rt.i0(sizerSeed)
                    }

                    val measureModifier = sizerSeed as m0_2

                    // Folds the Long in T into an Int by xoring its high and low halves. For
                    // example, T = 1 gives 1, and T = 0x1_0000_0001 gives 0.
                    val uniqueId = java.lang.Long.hashCode(rt.T)
                    val nodeProbe = rt.l()

                    val layoutKey = y0.a_2.c(rt, mixedModifier)

                    val nodeBoundary = w1.i_2.b

                    rt.b0()

                    // The field S, not the method, picks between k with w1.i_2.b and l0().
                    if (rt.S) {
                        rt.k(nodeBoundary)
                    } else {
                        rt.l0()
                    }

                    y_2.x(
                        measureModifier,
                        rt,
                        w1.i_2.f
                    )

                    y_2.x(
                        nodeProbe,
                        rt,
                        w1.i_2.e
                    )

                    // The s call is made when S is set or when the stored value no longer equals
                    // uniqueId. An unchanged id is otherwise skipped.
                    if (rt.S || rt.M() != uniqueId) {
                        m2.l_2.s(
                            uniqueId,
                            rt,
                            uniqueId,
                            w1.i_2.i
                        )
                    }

                    y_2.x(
                        layoutKey,
                        rt,
                        w1.i_2.c
                    )

                    // The content runs after all y_2.x updates, and q(true) is called only after
                    // the content has returned.
                    boundsContent.invoke(rt, 0)

                    rt.q(true)

                } else {
                    rt.S()
                }

                projectConfig
            }

            20 -> {
                val sem = p0 as s_2
                val layoutState = (p1 as e1.b_2).a

                fi.h_2.g(lambdaReference as r1.c_2, sem)

                val sliderProbe = contentHost as w0_2
                val sliderListener = sliderProbe.I

                if (sliderListener != null) {
                    val toFloat = y.o_2(layoutState)
                    sliderListener.i(toFloat)
                }

                projectConfig
            }

            21 -> {
                val composition = p0 as r
                (p1 as Number).toInt()

                val rectHost = lambdaReference as r8.f_2
                // Like the other forwarding branches, this one casts the captured pair and hands
                // them over with the r and a y_2.z value; it has no flag test.
                val rectBlock = contentHost as p0_2

                com.bumptech.glide.f_2.a(
                    rectHost,
                    rectBlock,
                    composition,
                    y_2.z(1)
                )

                projectConfig
            }

            22 -> {
                val composer = p0 as r
                (p1 as Number).toInt()

                val previewBox = lambdaReference as w2_2
                val linkingOptions = contentHost as p0_2

                lk.g_2.l(
                    previewBox,
                    linkingOptions,
                    composer,
                    y_2.z(7)
                )

                projectConfig
            }

            else -> {
                // Used for every caseIndex above 22, so indices without their own branch also cast
                // to y0.r and s8.a_2 here.
                val writer = p0 as r
                (p1 as Number).toInt()

                val renderOwner = lambdaReference as y0.r
                val textBlock = contentHost as s8.a_2

                com.bumptech.glide.d_2.c(
                    renderOwner,
                    textBlock,
                    writer,
                    y_2.z(1)
                )

                projectConfig
            }
        }
    }
}
