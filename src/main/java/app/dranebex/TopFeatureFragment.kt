/*
 * Loads and renders a feature tab. loadData clears five per-request flags and the paging state,
 * shows the progress frame and starts requests for pickup banners, a calendar entry, the day's
 * title image zipped with a product call, review data and the first page of a product list.
 * updateProducts does nothing until all five flags are true. It then hides the progress frame,
 * appends the page's products, decides whether every product is loaded, and creates or refreshes
 * the FeatureListAdapter. A load asked for before the binding exists is kept in pendingLoad and
 * run in onViewCreated, and lastRefresh makes onReady reload on a later day.
 */
package app.dranebex

import featurelist.FeatureListAdapter
import app.network.ApiHost
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import api.BannerApi
import api.CalendarApi
import api.ProductApi
import app.databinding.ObjectSlot
import app.client.ClientHolder
import com.bumptech.glide.d_2
import common.AppGlobals
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.models.json.product.ProductListCondIdJson
import jp.bravevel.shopchannel.models.json.review.ReviewJson
import jp.bravevel.shopchannel.top.model.PickupBanners
import jp.bravevel.shopchannel.top.model.SearchResultModel
import app.listeners.ArgMap
import app.listeners.ResultListener
import app.listeners.SwitchDispatcher
import app.listeners.ViewUpdateCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import app.listeners.TopModelConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.text.span.ViewFinder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

open class TopFeatureFragment : BaseTopFragment() {

    /**
     * Set in onCreateView. part1 is the progress frame and part2 the feature recycler view.
     */
    var binding: ObjectSlot? = null

    var adapter: FeatureListAdapter? = null

    @JvmField var keyword = ""
    @JvmField var icon: Drawable? = null
    @JvmField var review: ReviewJson? = null
    @JvmField var banners = mutableListOf<Any>()
    @JvmField var listCond: ProductListCondIdJson? = null
    /**
     * Holds products across pages. On page 1 it is replaced by a new list, and the adapter is
     * given that new list.
     */
    var products = ArrayList<Any?>()
    @JvmField var searchResult = SearchResultModel()


    /**
     * loadData clears all five, and updateProducts renders only once every one is true.
     */
    @JvmField var bannersLoaded = false
    @JvmField var rankingLoaded = false
    @JvmField var reviewLoaded = false
    @JvmField var prodListLoaded = false
    @JvmField var historyLoaded = false

    /**
     * Starts at 1 in loadData. It grows in updateProducts only when the latest response had
     * products.
     */
    var page = 0
    var loaded = false
    var allLoaded = false
    var pendingLoad = false
    var resetPending = false
    // Set while the next page is being fetched (FeatureListAdapter), cleared when it arrives (ApiResponseHandler).
    @JvmField var reloadPending = false
    /**
     * Date of the last loadData. onReady reloads when today is after it.
     */
    var lastRefresh: LocalDate? = null



    override fun onReady() {
        if (binding == null) {
            pendingLoad = true
        } else if (!loaded || LocalDate.now().isAfter(lastRefresh)) {
            // Runs on the first ready call, or on a later day than the last load.
            loadData()
            loaded = true
        }
    }

    fun updateProducts() {
        // Render only after every request of the current round has finished
        if (bannersLoaded && rankingLoaded && reviewLoaded && prodListLoaded && historyLoaded) {
            (binding!!.part1 as FrameLayout).setVisibility(View.GONE)
            // A new round starts a fresh list, so a reload does not append to the products of the
            // previous round.
            if (page == 1) {
                products = ArrayList()
            }
            // n is the size before appending. The notify calls below use it as the boundary of the
            // new rows.
            val n = products.size
            products.addAll(listCond!!.prodInfoList)
            // With allCount 45 and 20 products per page, the totals are 20, then 40, then 45. Only
            // at 45 does the third test become true. An empty page also ends paging.
            allLoaded = listCond!!.prodInfoList.isEmpty()
                    || products.isEmpty()
                    || products.size >= listCond!!.allCount.toInt()
            if (adapter == null) {
                // Only the first round that completes creates the adapter and attaches it to
                // part2. Later rounds reuse it.
                adapter = FeatureListAdapter(
                    banners,
                    icon,
                    keyword,
                    searchResult,
                    listCond!!.reviewMaintenanceFlag,
                    products,
                    review!!.count,
                    allLoaded,
                    ResultListener(this, 16)
                )
                (binding!!.part2 as RecyclerView).setAdapter(adapter)
            } else {
                // A reload rebuilt every list, so every property is replaced and the whole adapter
                // is refreshed.
                if (page == 1) {
                    adapter!!.banners = banners
                    adapter!!.eventTitleImage = icon
                    adapter!!.eventTitle = keyword
                    adapter!!.eventSearchResultModel = searchResult
                    adapter!!.reviewMaintenanceFlag = listCond!!.reviewMaintenanceFlag
                    adapter!!.featureProdInfoList = products
                    adapter!!.minReviewCount = review!!.count
                    adapter!!.showLoadMore = allLoaded
                    adapter!!.notifyDataSetChanged()
                } else {
                    adapter!!.showLoadMore = allLoaded
                    // Adapter rows are offset by one from product indices. With n = 20 and 40
                    // products after appending, rows 21 to 40 are reported as inserted. When
                    // nothing was added, only row 21 is refreshed.
                    if (products.size > n) {
                        adapter!!.notifyItemRangeInserted(n + 1, products.size - n)
                    } else {
                        adapter!!.notifyItemChanged(n + 1)
                    }
                }
            }
            // Move to the next page only when the last response contained products
            page += 1 xor (if (listCond!!.prodInfoList.isEmpty()) 1 else 0)
        }
    }

    fun loadData() {
        (binding!!.part2 as RecyclerView).scrollToPosition(0)
        // Clearing every flag makes updateProducts wait again until all five requests of this
        // round have finished.
        bannersLoaded = false
        rankingLoaded = false
        reviewLoaded = false
        prodListLoaded = false
        historyLoaded = false
        resetPending = false
        // Each loadData restarts from the first page, and the product list below is requested with
        // this value.
        page = 1
        allLoaded = false

        lastRefresh = LocalDate.now()

        (binding!!.part1 as FrameLayout).setVisibility(View.VISIBLE)

        // The client for the www host is built with withAuth off. The api host client keeps its
        // default.
        val webClient = ClientHolder(context, "https://www.tvstore.example/")
        webClient.withAuth = false
        val webFactory = webClient.buildClient()
        val apiFactory = ClientHolder(context, "https://api.tvstore.example/").buildClient()
        val calendarApi = webFactory.create(CalendarApi::class.java)
        val productApi = apiFactory.create(ProductApi::class.java)
        // The day as eight digits, year then month then day. It is used for the calendar call, the
        // title image file name and the product call.
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val single: Single<PickupBanners> =
            webFactory.create(BannerApi::class.java).getPickupBanners().subscribeOn(Schedulers.io())
        // Each Rx chain below delivers on the main thread. In each one, the ResultConsumer given
        // to doOnSuccess or doOnError runs before the TopModelConsumer given to subscribe for the
        // same outcome.
        val scheduler = AndroidSchedulers.mainThread()
        // Each subscription is disposed with this fragment.
        AppGlobals.addDisposable(
            this,
            single.observeOn(scheduler).doOnSuccess(ResultConsumer(this, 0)).doOnError(ResultConsumer(this, 3))
                .subscribe(TopModelConsumer(2), TopModelConsumer(0))
        )
        // The calendar request goes through the www client, so it is sent without auth. Its
        // outcome goes to ResultConsumer 4 on success or 5 on error.
        AppGlobals.addDisposable(
            this,
            calendarApi.getForDate(date).subscribeOn(Schedulers.io()).observeOn(scheduler)
                .doOnSuccess(ResultConsumer(this, 4)).doOnError(ResultConsumer(this, 5))
                .subscribe(TopModelConsumer(3), TopModelConsumer(0))
        )
        // zip emits only when both sources succeed. An error from either one goes to
        // ResultConsumer 2.
        AppGlobals.addDisposable(
            this,
            Single.zip(
                Single.create<Boolean> { emitter ->
                    // The event's title image of the day: ViewUpdateCallback 3 keeps it in icon (null on
                    // failure) and hands the emitter TRUE or FALSE, so zip waits for the image either way.
                    Glide.with(this).load(ApiHost.url("https://www.tvstore.example/images/tk/feature/" + date + "_title.png"))
                        .listener(ViewUpdateCallback(3, this, emitter) as RequestListener<Drawable>).submit()
                },
                productApi.getForDate(date).subscribeOn(Schedulers.io()).observeOn(scheduler),
                SwitchDispatcher(1)
            ).doOnSuccess(ResultConsumer(this, 1)).doOnError(ResultConsumer(this, 2))
                .subscribe(TopModelConsumer(1), TopModelConsumer(0))
        )

        // Review data is fetched through d_2.q instead of an Rx chain, and its response is handled
        // by ApiResponseHandler 0.
        d_2.q(
            context,
            ReviewJson.TYPE,
            "https://www.tvstore.example/sn/review/review.json",
            null,
            this,
            ApiResponseHandler(this, 0)
        )

        // page is always 1 here because it was reset above. Each page asks for 20 products.
        val map = ArgMap()
        map.put("page", page)
        map.put("viewNumber", 20)
        map.put("webcondId", "kikanP")
        map.put("icon", "000009")
        map.put("sort", "0")
        map.put("showOutStock", "0")
        map.put("searchOnDesc", "0")
        // Its response goes to ApiResponseHandler 1.
        d_2.q(
            context,
            ProductListCondIdJson.TYPE,
            "https://api.tvstore.example/product/prodlist/condid",
            map,
            this,
            ApiResponseHandler(this, 1)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is not used. The layout inflated below becomes the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = getLayoutInflater().inflate(R.layout.top_feature_fragment, null, false)
        // i records which ID is being looked up, so the exception names the view that was missing.
        // Because run and let are inline, return view returns from onCreateView itself.
        run {
            var i: Int = R.id.frameLayoutProgressBar
            (ViewFinder.findById(
                R.id.frameLayoutProgressBar,
                view
            ) as FrameLayout?)
                ?.let { c ->
                    i = R.id.recyclerViewFeatureTab
                    (ViewFinder.findById(
                        R.id.recyclerViewFeatureTab,
                        view
                    ) as RecyclerView?)
                        ?.let { recyclerview ->
                            binding = ObjectSlot(
                                view as FrameLayout,  // <-- this FrameLayout is the root
                                c,
                                recyclerview,
                                1,
                            )
                            return view
                        }
                }
            // Reached only when either lookup returned null. i names that view's resource ID.
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(
                    i
                )}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pendingLoad is set by onReady when it ran before the binding existed, so the deferred
        // load happens once here.
        if (pendingLoad) {
            loadData()
            loaded = true
            pendingLoad = false
        }
    }
}
