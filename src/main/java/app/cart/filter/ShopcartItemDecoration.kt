/*
 * Draws card-style backgrounds behind shopping-cart rows in a RecyclerView and sets the spacing
 * those cards need. Both getItemOffsets and onDraw find each child's data item by subtracting the
 * adapter's header count. They then pick a case from the item's type and the type of the item
 * after it. Group or title rows open a card with a rounded top, a row followed by nothing or by a
 * new group or title closes it with a rounded bottom, and other rows get a plain white fill. SKU
 * rows also get a dot and a dashed vertical connector. Drawables, paint and path are created
 * lazily once and reused.
 */
package app.cart.filter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.framework.AppManager
import app.itemdetail.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult
import d.t.a.g.a.shopcart.model.data.ShopCartListResult

class ShopcartItemDecoration: RecyclerView.ItemDecoration() {

  /**
   * Assigned from parent.adapter on the first getItemOffsets or onDraw call and not reassigned
   * afterwards; the cast requires a BaseQuickAdapter.
   */
  private lateinit var mAdapter: BaseQuickAdapter<Any, BaseViewHolder>

  private val roundRectTopLazy = lazy { ContextCompat.getDrawable(AppManager.getInstance().application, R.drawable.shape_shopcart_round_rect_top_bg) as Drawable }
  private val roundRectBottomLazy = lazy { ContextCompat.getDrawable(AppManager.getInstance().application, R.drawable.shape_shopcart_round_rect_bottom_bg) as Drawable }
  private val normalBgLazy = lazy { ColorDrawable(Color.WHITE) }
  private val dotBgLazy = lazy { ContextCompat.getDrawable(AppManager.getInstance().application, R.drawable.ic_gray_dot) as Drawable }

  private val dashPaintLazy = lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.parseColor("#EAEAEA")
    style = Paint.Style.STROKE
    strokeWidth = 1.dpToPx().toFloat()
    pathEffect = DashPathEffect(floatArrayOf(2.dpToPx().toFloat(), 5.dpToPx().toFloat()), 0f)
  } }

  private val dashPathLazy = lazy { Path() }

  /**
   * Shared scratch rect, overwritten by getDecoratedBoundsWithMargins for each child, so it only
   * holds the bounds of the child being handled.
   */
  private val bounds = Rect()

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(c, parent, state)
    if(!this::mAdapter.isInitialized) mAdapter = parent.adapter as BaseQuickAdapter<Any, BaseViewHolder>
    parent.children.forEach {
      // Header views and unattached children give a negative index and are skipped.
      val childIndex = parent.getChildAdapterPosition(it) - mAdapter.headerLayoutCount
      if(childIndex < 0) return@forEach
      val item = mAdapter.getItem(childIndex) ?: return@forEach
      // A null next item counts as the end of the list, which closes the current card.
      val nextItem = mAdapter.getItem(childIndex + 1)

      parent.getDecoratedBoundsWithMargins(it, bounds)
      when {
        item is ShopCartItemPageResult.ShopCartTitleItem || item is ShopCartListResult.ShopGroup -> {
          // The first data row's card starts 14dp below its decorated top, leaving bare the extra
          // 14dp that getItemOffsets adds above it.
          if(childIndex == 0) {
            roundRectTop.setBounds(0, bounds.top + 14.dpToPx(), parent.width, bounds.bottom)
          } else {
            roundRectTop.setBounds(0, bounds.top, parent.width, bounds.bottom)
          }
          roundRectTop.draw(c)
        }

        // Checked after the title/group case, so a group that is also the last row gets only the
        // rounded top.
        nextItem == null || nextItem is ShopCartListResult.ShopGroup
            || nextItem is ShopCartItemPageResult.ShopCartTitleItem -> {
          // last item with a space
          roundRectBottom.setBounds(0, bounds.top, parent.width, bounds.bottom - 12.dpToPx())
          // The bottom shape stops 12dp short of the decorated bottom, leaving bare the 12dp that
          // getItemOffsets adds at a card's end, so a gap shows between cards.
          roundRectBottom.draw(c)

          drawBulkSku(item, nextItem, it, c, parent)
        }

        else -> {
          normalBg.setBounds(0, bounds.top, parent.width, bounds.bottom)
          normalBg.draw(c)

          drawBulkSku(item, nextItem, it, c, parent)
        }
      }
    }
  }

  private fun drawBulkSku(item: Any?, nextItem: Any?, view: View, c: Canvas, parent: RecyclerView) {
    // Only ShopCartSku rows get a connector; other item types draw nothing here.
    when(item) {
      is ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku -> {
        dashPath.reset()
        parent.getDecoratedBoundsWithMargins(view, bounds)
        val vh = (parent.getChildViewHolder(view) as BaseViewHolder)
        val cbItem = vh.getView<View>(R.id.cb_item)
        val view = vh.getView<View>(R.id.fl_item_sku) ?: return
        // The connector sits midway between the checkbox's right edge and the SKU frame's left
        // edge, for example (40 + 60) / 2 = 50; a missing checkbox counts as 0.
        val x = ((cbItem?.right ?: 0) + view?.left!!) / 2F
        dashPath.moveTo(x, bounds.top.toFloat())
        // If the next row is a SKU with the same itemId, the line runs to this row's bottom and
        // joins the next row's line; otherwise it ends at the dot.
        val stopY = if(nextItem is ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku && nextItem.itemId == item.itemId) {
          bounds.bottom
        } else {
          (view.bottom + view.top) / 2 + bounds.top
        }
        // The dot's centre is the SKU frame's vertical midpoint, moved into parent coordinates by
        // adding bounds.top.
        val y = (view.bottom + view.top) / 2 + bounds.top
        dotBg.setBounds((x - dotBg.intrinsicWidth / 2).toInt(), y - dotBg.intrinsicHeight / 2, (x + dotBg.intrinsicWidth / 2).toInt(), y + dotBg.intrinsicHeight / 2)
        dotBg.draw(c)
        dashPath.lineTo(x, stopY.toFloat())
        c.drawPath(dashPath, dashPaint)
      }
    }
  }

  override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    if(!this::mAdapter.isInitialized) mAdapter = parent.adapter as BaseQuickAdapter<Any, BaseViewHolder>

    val childIndex = parent.getChildAdapterPosition(view) - mAdapter.headerLayoutCount
    if(childIndex < 0) return // Skip header view
    val item = mAdapter.getItem(childIndex) ?: return
    val nextItem = mAdapter.getItem(childIndex + 1)

    when(item) {
      is ShopCartItemPageResult.ShopCartTitleItem, is ShopCartListResult.ShopGroup -> {
        if(childIndex == 0) {
          // The first data row gets 26dp on top: 14dp of bare space plus 12dp covered by the card.
          outRect.top = 14.dpToPx() + 12.dpToPx()
        } else {
          outRect.top = 12.dpToPx()
        }
        outRect.bottom = 8.dpToPx()
      }

      is ShopCartItemPageResult.ShopCartPageItem, is ShopCartListResult.ShopGroup.ShopCartItem -> {
        outRect.top = 12.dpToPx()
        // When a SKU row follows, this row gets no bottom gap, so the two rows touch.
        if(nextItem !is ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku) {
          outRect.bottom = 12.dpToPx()
        }
      }
    }

    if(nextItem == null || nextItem is ShopCartListResult.ShopGroup || nextItem is ShopCartItemPageResult.ShopCartTitleItem) {
      // For example, an item row followed by a group gets 12 + 12 = 24dp of bottom offset, and
      // half of it stays uncovered by the card.
      outRect.bottom += 12.dpToPx()
    }
  }

  /**
   * Each drawable is loaded from the application context on its first use in onDraw.
   */
  private val roundRectTop by roundRectTopLazy
  private val roundRectBottom by roundRectBottomLazy
  private val normalBg by normalBgLazy
  private val dotBg by dotBgLazy
  private val dashPaint by dashPaintLazy
  private val dashPath by dashPathLazy
}
