/*
 * Tests the game activity's start-up, touch routing, pause and resume, and quitting. Until
 * setGLViewVisible runs, the loading overlay shows and touches are disabled. Afterwards touches
 * reach the renderer, which the tests read back as lines logged under the Cocos2dxRenderer tag.
 * The onMainMenu flag on ShadowCVAActivity selects the main-menu rules, where an unprompted pause
 * or the back key kills the game.
 */
package com.vallerio.cowsvsaliens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.View;

import natives.ShadowCVAActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class GameScreenTest extends JobTest
{
	@Test
	public void gameScreenShowsThenHidesOverlayOnceGameLoaded() throws Exception
	{
		ActivityController<CVAActivity> controller = Robolectric.buildActivity(CVAActivity.class).create();
		// Waits for worker threads started during create so the GL view exists before it is
		// checked.
		Host.joinWorkers();
		assertEquals(View.INVISIBLE, CVAActivity.getGLView().getVisibility());
		// The GL view turns visible only once the activity has started, resumed and been made
		// visible.
		controller.start().resume().visible();
		Host.settle();
		View overlay = controller.get().findViewById(R.id.lin_progress_bar);
		assertTrue(CVAActivity.getGLView() instanceof LuaGLSurfaceView);
		assertEquals(View.VISIBLE, CVAActivity.getGLView().getVisibility());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertFalse(XMGBaseActivity.isTouchEnabled());

		CVAActivity.setGLViewVisible();
		idle();
		assertEquals(View.GONE, overlay.getVisibility());
		assertTrue(XMGBaseActivity.isTouchEnabled());
	}

	/**
	 * Builds a multi-pointer event: ids[i] gets the coordinates xy[2i] and xy[2i+1], and index
	 * names the pointer the action is about.
	 */
	private static MotionEvent touch(int action, int index, int[] ids, float... xy)
	{
		PointerCoords[] coords = new PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The index goes into the action bits, e.g. ACTION_POINTER_DOWN (5) with index 1 gives 5 |
		// 1 << 8 = 261.
		return MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids.length, ids, coords, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachRendererOnlyOnceEnabled() throws Exception
	{
		startGame();
		View view = CVAActivity.getGLView();
		// Before touch is enabled the view refuses the event and the renderer logs nothing.
		assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, new int[] {0}, 10, 20)));
		assertEquals(0, ShadowLog.getLogsForTag("Cocos2dxRenderer").size());

		CVAActivity.setGLViewVisible();
		idle();
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, new int[] {0}, 10, 20));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, new int[] {0, 1}, 10, 20, 30, 40));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, new int[] {0, 1}, 11, 21, 31, 41));
		// A third finger is tracked but not passed on; lifting the first two finds them tracked.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 2, new int[] {0, 1, 2}, 11, 21, 31, 41, 50, 60));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, new int[] {0, 1, 2}, 11, 21, 31, 41, 50, 60));
		// Pointer ids, not indexes, name the fingers: index 0 is now id 1, and its up is logged as
		// up 1.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, new int[] {1, 2}, 31, 41, 50, 60));
		// An untracked pointer falls back to id 0.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 1, new int[] {2, 4}, 50, 60, 70, 80));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 0, new int[] {2}, 50, 60));
		view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 0, new int[] {0}, 5, 6));
		// Downs and ups log one pointer as id, x, y; move and cancel log every pointer as lists of
		// ids, xs and ys. The untracked id 4 is logged with 50, 60, the coordinates at index 0.
		assertEquals(Arrays.asList(
				"down 0 10.0 20.0",
				"down 1 30.0 40.0",
				"move [0, 1] [11.0, 31.0] [21.0, 41.0]",
				"up 0 11.0 21.0",
				"up 1 31.0 41.0",
				"up 0 50.0 60.0",
				"up 2 50.0 60.0",
				"cancel [0] [5.0] [6.0]"), logs("Cocos2dxRenderer"));
	}

	@Test
	public void pauseResumeFollowTheMenuAndQuitOnIt() throws Exception
	{
		ActivityController<CVAActivity> controller = startGame();
		controller.pause();
		assertTrue(logs("natives").containsAll(Arrays.asList("pauseGame(false)", "pauseCPP()")));
		controller.resume();
		assertTrue(logs("natives").contains("resumeCPP()"));
		assertFalse(controller.get().isFinishing());

		// On the main menu, a pause after a user action pauses the game, and resume resumes it.
		ShadowCVAActivity.onMainMenu = true;
		controller.get().setUserAction(true);
		controller.pause();
		// Clearing the log makes sure the resumeCPP found next comes from this resume, not the
		// first one.
		ShadowLog.clear();
		controller.resume();
		assertTrue(logs("natives").contains("resumeCPP()"));

		// On the main menu, a pause that no user action caused quits the game.
		controller.pause();
		assertTrue(logs("natives").contains("killCPP()"));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void backOnMainMenuQuitsAndKillPromptGoesHome() throws Exception
	{
		CVAActivity activity = startGame().get();
		XMGBaseActivity.killGamePrompt();
		idle();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(logs("natives").contains("performBackAction()"));

		ShadowCVAActivity.onMainMenu = true;
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(logs("natives").containsAll(Arrays.asList("performBackAction()", "killCPP()")));
		assertTrue(activity.isFinishing());
	}
}
