/*
 * Shows pages side by side in a horizontal row and snaps the scroll position to whole pages, where
 * each page is one view-width wide. init() must run first to find or create the LinearLayout row
 * that the add, remove and count methods act on. While the finger moves, touch events go to the
 * default horizontal scrolling. On release, the X velocity or the drag distance picks the next
 * page, snapTo() starts a Scroller animation that computeScroll() plays frame by frame, and the
 * listener is told of any page change. Vertical drags past the touch slop are not intercepted, so
 * children can handle them.
 */
package org.garvivo.android.lululolowallpaper04;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class PageHorizontalScrollView extends HorizontalScrollView
{
	protected PageHorizontalScrollViewListener mListener;
	protected LinearLayout mPageHorizontalLayout = null;
	
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;

	private MotionEvent mDownStart;
	private float mLastMotionY;
	
	private int mTouchSlop;
	private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;

	private static final int FLING_NO    = 0x0;
	private static final int FLING_RIGHT = 0x1;
	private static final int FLING_LEFT  = FLING_RIGHT << 1;
	
	private int mPageIndex = 0;
	/**
	 * Target x of the last snap or setPage; it stays -1 until one of them runs.
	 */
	private int mScrollToX = -1;
	/**
	 * Set by snapTo() so that computeScroll() follows mScroller instead of the superclass
	 * scrolling until the animation ends.
	 */
	private boolean mIsDuringSnap = false;

	public PageHorizontalScrollView(Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// The decelerating interpolator makes each snap start fast and slow down as it reaches the
		// page edge.
		mScroller = new Scroller(context, new DecelerateInterpolator());

		final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();

        setSmoothScrollingEnabled(true);

        setHorizontalFadingEdgeEnabled(false);

        setHorizontalScrollBarEnabled(false);

        setVerticalScrollBarEnabled(false);
	}
	
	public void init()
	{
		View v = getChildAt(0);
		if(v != null)
		{
			// An existing first child must be a LinearLayout, or this cast throws
			// ClassCastException.
			mPageHorizontalLayout = (LinearLayout)v;
		}
		else
		{
			// 横軸に一列並べるlayout
			mPageHorizontalLayout = new LinearLayout(getContext());
			mPageHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

			addView(mPageHorizontalLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		}
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) 
    {
    	final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) 
        {
	        case MotionEvent.ACTION_DOWN: 
	        {
	               // Only the down position is stored, so yDiff below is the total vertical travel
	               // since the touch began, not the travel per move.
	               mLastMotionY = event.getY();
	               break;
	        }
	        case MotionEvent.ACTION_MOVE: 
	        {
	           // Vertical drags are left to the children
	           final float y = event.getY();
	           final float yDiff = Math.abs(y - mLastMotionY);
	           if (yDiff >= mTouchSlop) 
	           {
	        	   return false;
	           }
	           break;
	        }
           	}

        return super.onInterceptTouchEvent(event);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean ret = true;
		
		if (mVelocityTracker == null) 
    	{
            mVelocityTracker = VelocityTracker.obtain();
        }
        
        mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		switch(action)
		{
    		case MotionEvent.ACTION_DOWN:
    		case MotionEvent.ACTION_MOVE:
    		{
	        	// A copy of the gesture's first event is kept and then recycled on release. DOWN
	        	// and MOVE fall through to default, so the superclass still scrolls with the
	        	// finger.
	        	if(mDownStart == null)
		        {
		        	mDownStart = MotionEvent.obtain(event);
		        }
        	}
            default:
            {
            	ret = super.onTouchEvent(event);
                break;
            }
			// Release events skip the superclass, snap instead and return true.
			case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: 
            {
            	final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second, capped at the system maximum. A positive value
                // means the finger moved right, toward the previous page, hence FLING_LEFT.
                velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                
                final int initialVelocity = (int) velocityTracker.getXVelocity();
                if (mVelocityTracker != null) 
                {
                   mVelocityTracker.recycle();
                   mVelocityTracker = null;
                }
                
                if ((Math.abs(initialVelocity) > mMinimumFlingVelocity)) 
                {
                	if(initialVelocity > 0)
                	{
                		scrollPageByFling(FLING_LEFT);
                	}
                	else
                	{
                		scrollPageByFling(FLING_RIGHT);
                	}
                }
                else
                {
                	scrollPageByFling(FLING_NO);
                }
                if(mDownStart != null)
                {
                	mDownStart.recycle();
                }
                mDownStart = null;
                break;
            }
        }
		return ret;
    }
	
	/**
	 * Moves at most one page from mPageIndex. Without a fling, half a page of drag decides: with
	 * width 1080 on page 2, pagePosition is 2160, so scrollX >= 2700 goes to page 3 and scrollX <=
	 * 1620 goes to page 1. A fling changes page only if the view was already dragged in its
	 * direction.
	 */
	private void scrollPageByFling(int fling)
	{
		final int orgPageIndex = mPageIndex;
		final int pageWidth = getWidth();
		final int pagePosition = mPageIndex * pageWidth;
		final int scrollX = getScrollX();
		
		if(fling == FLING_NO)
		{
			if(scrollX >= pagePosition + (pageWidth/2))
			{
				mPageIndex++;
			}
			else if(scrollX <= pagePosition - (pageWidth/2))
			{
				mPageIndex--;
			}
		}
		else if(fling == FLING_LEFT)
		{
			if(scrollX < pagePosition)
			{
				mPageIndex--;
			}
		}
		else if(fling == FLING_RIGHT)
		{
			if(scrollX > pagePosition)
			{
				mPageIndex++;
			}
		}
		
		mScrollToX = mPageIndex * pageWidth;
		final int duration = getSnapDuration(orgPageIndex, mPageIndex);
		snapTo(scrollX, mScrollToX, duration);
		
		// The listener is called only on a real page change, so it must be set beforehand.
		if(mPageIndex != orgPageIndex)
		{
			mListener.onPageChanged(mPageIndex);
		}
	}
	
	public void scrollPage(int page)
	{
		if(mPageIndex != page)
		{
			final int pageWidth = getWidth();
			mScrollToX = page * pageWidth;
			// The snap starts before mPageIndex is updated because the duration is computed from
			// the old page.
			snapTo(getScrollX(), mScrollToX, getSnapDuration(mPageIndex, page));

			mPageIndex = page;
			mListener.onPageChanged(mPageIndex);
		}
	}

	public void setPage(int page)
	{
		mPageIndex = page;
		final int pageWidth = getWidth();
		mScrollToX = mPageIndex * pageWidth;
		// Jumps with no animation and does not notify the listener.
		scrollTo(mScrollToX, 0);
	}
	
	@Override
    public void computeScroll() 
    {
		if(mIsDuringSnap)
		{
			if(mScroller.computeScrollOffset())
	        {
	            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
	            // Requesting another frame keeps computeScroll() running until the Scroller
	            // finishes.
	            postInvalidate();
	        }
	        else
	        {
	        	mIsDuringSnap = false;
	        }
		}
		else
		{
			super.computeScroll();
		}
    }

	private void snapTo(int scrollFrom, int scrollTo, int duration)
	{
		mIsDuringSnap = true;
        // A running snap is stopped so the new one starts from the given position.
        if (!mScroller.isFinished()) 
        {
        	mScroller.abortAnimation();
        }
        final int delta = scrollTo - scrollFrom;

        mScroller.startScroll(scrollFrom, 0, delta, 0, duration);
        invalidate();
	}

	protected int getSnapDuration(int fromPage, int toPage) 
	{
	    // Milliseconds: a 100 base plus 100 per page crossed, so page 0 to 3 takes 400 and staying
	    // on the same page takes 100.
	    return 100 + 100 * Math.abs(toPage - fromPage);
	}

	public void setOnPageScrollListener(PageHorizontalScrollViewListener listener)
	{
		mListener = listener;
	}
	
	public void addPageView(View view)
	{
		mPageHorizontalLayout.addView(view);
	}

	public void addPageView(View view, LinearLayout.LayoutParams lp)
	{
		mPageHorizontalLayout.addView(view, lp);
	}
	
	public void removePageViewAt(int index)
	{
		mPageHorizontalLayout.removeViewAt(index);
	}

	public void removePageViews(int start, int count)
	{
		mPageHorizontalLayout.removeViews(start, count);
	}

	public void removePageAllView()
	{
		mPageHorizontalLayout.removeAllViews();
	}
	
	public int getPageCount()
	{
		return mPageHorizontalLayout.getChildCount();
	}
	
	public View getPageViewAt(final int n)
	{
		return mPageHorizontalLayout.getChildAt(n);
	}
	
	public int getCurrentPage()
	{
		return mPageIndex;
	}
}
