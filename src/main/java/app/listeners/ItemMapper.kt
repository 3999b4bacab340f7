/*
 * Turns single elements of parsed JSON payloads into the values that adapters and streams work
 * with, one fixed conversion per instance. Most kinds copy fields from one nested JSON type into
 * an adapter model, built with a no-arg constructor and filled through apply. Kinds 0, 1, 4 and 12
 * pull out a single field, and kinds 19 to 21 wrap the input in a one-item reactive source. The
 * return type therefore depends on kind, and callers must pair each instance with the element type
 * its branch casts to.
 */
package app.listeners

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import java.util.function.Function
import jp.bravevel.shopchannel.models.ProdIcon
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileDetailsJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetMovieJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetStylingJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTagsRankingJson
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailListJson
import app.adapter.LabelTriple
import app.adapter.FollowTexts
import app.adapter.TextTriple
import app.adapter.MovieItem
import app.adapter.StylingListItem

/**
 * This is a java.util.function.Function whose kind picks the mapping. Any kind not listed converts
 * a Fenbetro product. Every branch casts its input, so the wrong type throws.
 */
class ItemMapper(@JvmField val kind: Int) : Function<Any?, Any?> {

    // kind selects which of the mappings below is applied

    override fun apply(arg1: Any?): Any? {
        return when (kind) {
            // Kind 0 yields only the icon reference number of a ProdIcon, returned as whatever
            // type that field has.
            0 -> run {
                (arg1 as ProdIcon).iconRefNo
            }
            1 -> run {
                (arg1 as DraneBexTagsRankingJson.Tag).tag
            }
            // Kinds 2 and 3 give the styling and lifestyle entries of a movie detail the same
            // LabelTriple shape: the styling id as label, the medium image as value and the video
            // flag as unit.
            2 -> run {
                with(arg1 as DraneBexMovieDetailsJson.Styling) {
                    LabelTriple().apply {
                        label = stylingId
                        value = imgM
                        unit = hasVideoFlg
                    }
                }
            }
            3 -> run {
                with(arg1 as DraneBexMovieDetailsJson.Lifestyle) {
                    LabelTriple().apply {
                        label = stylingId
                        value = imgM
                        unit = hasVideoFlg
                    }
                }
            }
            // Kinds 4 and 12 reduce a tag entry to its tag field, the same way kind 1 does for
            // ranking tags.
            4 -> run {
                with(arg1 as DraneBexMovieDetailsJson.Tag) {
                    tag
                }
            }
            // Detail payloads (kinds 5, 7, 13) and list payloads (kinds 6, 14) produce a BrandInfo,
            // which takes code, name and logo URL in that order.
            5 -> run {
                with(arg1 as DraneBexMovieDetailsJson.BrandInfo) {
                    app.brandlist.BrandInfo(brandCd, brandName, brandLogoUrl)
                }
            }
            6 -> run {
                with(arg1 as DraneBexMovieListJson.BrandInfo) {
                    app.brandlist.BrandInfo(brandCd, brandName, brandLogoUrl)
                }
            }
            7 -> run {
                with(arg1 as DraneBexProfileDetailsJson.Brand) {
                    app.brandlist.BrandInfo(brandCd, brandName, brandLogoUrl)
                }
            }
            // Profile detail images, styling and lifestyle alike, map into FollowTexts with the id
            // in label, the medium image in subLabel and the video flag in caption.
            8 -> run {
                with(arg1 as DraneBexProfileDetailsJson.StylingImg) {
                    FollowTexts().apply {
                        label = stylingId
                        subLabel = stylingImgM
                        caption = hasVideoFlg
                    }
                }
            }
            9 -> run {
                with(arg1 as DraneBexProfileDetailsJson.LifestyleImg) {
                    FollowTexts().apply {
                        label = stylingId
                        subLabel = stylingImgM
                        caption = hasVideoFlg
                    }
                }
            }
            // Styling detail entries use TextTriple instead, with the same three values in title,
            // subtitle and detail.
            10 -> run {
                with(arg1 as DraneBexStylingDetailsJson.Styling) {
                    TextTriple().apply {
                        title = stylingId
                        subtitle = imgM
                        detail = hasVideoFlg
                    }
                }
            }
            11 -> run {
                with(arg1 as DraneBexStylingDetailsJson.Lifestyle) {
                    TextTriple().apply {
                        title = stylingId
                        subtitle = imgM
                        detail = hasVideoFlg
                    }
                }
            }
            12 -> run {
                with(arg1 as DraneBexStylingDetailsJson.Tag) {
                    tag
                }
            }
            13 -> run {
                with(arg1 as DraneBexStylingDetailsJson.BrandInfo) {
                    app.brandlist.BrandInfo(brandCd, brandName, brandLogoUrl)
                }
            }
            14 -> run {
                with(arg1 as DraneBexStylingListJson.BrandInfo) {
                    app.brandlist.BrandInfo(brandCd, brandName, brandLogoUrl)
                }
            }
            // Kinds 15 and 16 build the same MovieItem from the movie list and from the recommend
            // set. Each copies the image, the title, and the profile's medium image, name and
            // height.
            15 -> run {
                val info = arg1 as DraneBexMovieListJson.MovieInfo
                info.movieId
                MovieItem().apply {
                    movieImg = info.movieImg
                    movieTitle = info.movieTitle
                    profileImgM = info.profileImgM
                    profileName = info.profileName
                    profileHeight = info.profileHeight
                }
            }
            16 -> run {
                val info = arg1 as DraneBexRecommendSetMovieJson.MovieInfo
                info.movieId
                MovieItem().apply {
                    movieImg = info.movieImg
                    movieTitle = info.movieTitle
                    profileImgM = info.profileImgM
                    profileName = info.profileName
                    profileHeight = info.profileHeight
                }
            }
            // Kinds 17 and 18 do the same for styling lists, producing a StylingListItem with the
            // image, the profile fields and the video flag.
            17 -> run {
                val info = arg1 as DraneBexStylingListJson.StylingInfo
                info.stylingId
                StylingListItem().apply {
                    imgM = info.imgM
                    profileImgM = info.profileImgM
                    profileName = info.profileName
                    profileHeight = info.profileHeight
                    hasVideoFlg = info.hasVideoFlg
                }
            }
            18 -> run {
                val info = arg1 as DraneBexRecommendSetStylingJson.StylingInfo
                info.stylingId
                StylingListItem().apply {
                    imgM = info.imgM
                    profileImgM = info.profileImgM
                    profileName = info.profileName
                    profileHeight = info.profileHeight
                    hasVideoFlg = info.hasVideoFlg
                }
            }
            19 -> run {
                // The cast to Any makes a null input throw here rather than inside just. The
                // Flowable then emits that one item and completes for each subscriber.
                Flowable.just(arg1 as Any)
            }
            20 -> run {
                // Same wrapping as a Maybe, which delivers the item as its success value.
                Maybe.just(arg1 as Any)
            }
            21 -> run {
                // Same wrapping as an Observable, which emits the one item and then completes.
                Observable.just(arg1 as Any)
            }
            else -> run {
                (arg1 as FenbetroDetailListJson.Prod).convertToProductItem()
            }
        }
    }
}
