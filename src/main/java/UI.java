import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTStage;

/**
 MANAGES THE GAME'S USER INTERFACE
 The UI class is responsible for creating and controlling the buttons and displays
 present during the course of gameplay, as well as the ad and brand views.
 <p>
 It is used by the game's top-level "Main" class, which passes along mouse events
 to the UI class.
 <p>
 A variety of interface commands are supported:
 <li>NEW GAME: Starts a new game.
 <li>PAUSE: Pauses and resumes the game.
 <li>HELP: Opens a window with information on how to play the game.
 <li>TOGGLE 3D: Switches the board perspective between a tilted 3D perspective and a 2D planar map.
 <li>TOGGLE AUDIO: Turns audio playback on and off.
 <li>FULL SCREEN: Switches full screen mode on and off.
 <li>HIGH SCORES: Shows or hides the high score list.
 <li>QUIT: Requests the program to quit.
 *
 @see Main
 @see Button
 */

public class UI implements TextConstants {
    public Button m_ButtonFullScreen;
    private Main m_Applet;

    private Text m_BasicFont;
// Text interface

    private WTBitmap m_TextBitmap;
    private WTBitmap m_DisplayBitmap;
    private WTBitmap m_AdBitmap;
    private WTBitmap m_BrandBitmap;

    private WTDrop m_TextDrop;
    private WTDrop m_DisplayDrop;
    private WTDrop m_AdDrop;
    private WTDrop m_BrandDrop;
    private WTBitmap m_BitmapBrand;
    private WTBitmap m_BitmapCobrand;
    private WTDrop m_DropBrand;
    private WTDrop m_DropCobrand;

    private WTCamera m_CameraUI;
    private WTCamera m_CameraAd;
    private WTCamera m_CameraBrand;

    private int m_LastScore;
    private int m_LastLevel;
    private int m_LastPlayers;
    private boolean m_UI_UpdateRequired;
    private boolean m_UI_SuspendRequested;
    private boolean m_Ad_UpdateRequired;
    private boolean m_Ad_SuspendRequested;

    private String m_UICameraName = "UI Camera";
    private String m_AdCameraName = "Ad Camera";
    private String m_BrandCameraName = "Brand Camera";

    private boolean m_3dOn;
    private boolean m_AudioOn;

    // UI buttons
    private Button m_Button3dMode;
    private Button m_ButtonHiScores;
    private Button m_ButtonSound;
    private Button m_ButtonNewGame;
    private Button m_ButtonHelp;
    private Button m_ButtonQuit;
    private Button m_ButtonPause;

    // Ads
    private AdWatcher m_AdWatcher;
    private boolean m_AdLastLButtonDown;
    /**
     * Updates UI display and buttons to reflect current mode.
     * @param	applet		Main applet.
     * @param    wt			Webdriver object.
     * @param	msElapsed	Time since last update.
     * @param    game        Game object.
     */
    public void Update(Main applet, WT wt, int msElapsed, Game game) {
        int score = game.GetScore();
        int level = game.GetLevel();
        int players = game.GetPlayers();
        // Text is redrawn only when score, level or player count changes. The constructor sets all
        // three to -1, so the first Update redraws unless the game reports exactly -1, 0 and so
        // on.
        if ((score != m_LastScore) || (level != m_LastLevel) || (players != m_LastPlayers)) {
            m_LastScore = score;
            m_LastLevel = level;
            m_LastPlayers = players;
            UpdateUI(true);
        }
        if (m_UI_SuspendRequested) {
            UpdateUI(false);
        }

        if (m_UI_UpdateRequired) {
            // If either bitmap is still loading, m_UI_UpdateRequired stays set and the print is
            // retried on the next Update.
            if ((m_TextBitmap.isLoaded()) && (m_DisplayBitmap.isLoaded())) {
                // This is the same magenta that the constructor sets as the text bitmap's color
                // key.
                m_TextBitmap.setColor(0xff, 0x00, 0xff);

                // Coordinates are pixels in the 136 x 408 text bitmap, which covers the whole UI
                // view.
                m_BasicFont.Print(Integer.toString(score), 68, 85, 1, m_TextBitmap);  // Score
                m_BasicFont.Print(Integer.toString(level), 68, 227, 1, m_TextBitmap);    // Level
                m_BasicFont.Print(Integer.toString(players), 68, 268, 1, m_TextBitmap);    // Players
                m_UI_UpdateRequired = false;
                m_UI_SuspendRequested = true;
            }
        }

        if (m_Ad_SuspendRequested) {
            UpdateAd(false);
        }

        if (m_UseAds) {
            m_AdWatcher.Update(msElapsed);
        }
    }

    /**
     * Constructor.  Creates UI objects.
     * @param	applet		Main applet.
     * @param    wt			Webdriver object.
     * @param    stage		Active WebDriver stage.
     * @param    resourcePool The main resource manager for bitmap and sound objects.
     * @param    loadbar		Load progress bar.
     */
    public UI(Main applet, WT wt, WTStage stage, ResourcePool resourcePool, Loadbar loadbar) {
        m_CameraUI = stage.createCamera();
        m_CameraUI.setName(m_UICameraName);
        m_CameraUI.setAbsolutePosition(50000.0f, 50000.0f, 50000.0f);
        // The three views tile the bottom and right of a 640 x 480 area. UI is 504..640 by 0..408,
        // ad is 0..479 by 408..480, and brand is 479..640 by 408..480, since 479 + 161 = 640 and
        // 408 + 72 = 480.
        m_CameraUI.setViewRect(504, 0, 136, 408);
        loadbar.Increment();
        m_CameraAd = stage.createCamera();
        m_CameraAd.setName(m_AdCameraName);
        m_CameraAd.setAbsolutePosition(50000.0f, 50000.0f, 50000.0f);
        m_CameraAd.setViewRect(0, 408, 479, 72);

        loadbar.Increment();
        m_CameraBrand = stage.createCamera();
        m_CameraBrand.setName(m_BrandCameraName);
        m_CameraBrand.setAbsolutePosition(50000.0f, 50000.0f, 50000.0f);
        m_CameraBrand.setViewRect(479, 408, 161, 72);

        loadbar.Increment();
        m_BasicFont = new Text(wt, resourcePool, "Art/Font1.wpg", 16, 16);

        loadbar.Increment();
        m_AdBitmap = wt.createBitmap("Art/ad.wjp");
        m_AdDrop = m_CameraAd.addDrop(m_AdBitmap);
        m_AdDrop.setPosition(0, 0);

        loadbar.Increment();
        m_BrandBitmap = wt.createBitmap("Art/brand.wjp");
        m_BrandDrop = m_CameraBrand.addDrop(m_BrandBitmap);
        m_BrandDrop.setPosition(0, 0);

        loadbar.Increment();
        m_DisplayBitmap = wt.createBitmap("UI/uipanel_00.wpg");
        m_DisplayDrop = m_CameraUI.addDrop(m_DisplayBitmap);
        m_DisplayDrop.setPosition(0, 0);

        loadbar.Increment();
        m_Button3dMode = new Button(wt, stage, m_CameraUI, resourcePool, 6, 315, "UI/3dmode_00.wpg", "UI/3dmode_01.wpg", "UI/3dmode_04.wpg", "UI/3dmode_03.wpg", "UI/3dmode_02.wpg");
        loadbar.Increment();
        m_ButtonHiScores = new Button(wt, stage, m_CameraUI, resourcePool, 68, 344, "UI/hiscore_00.wpg", "UI/hiscore_01.wpg", null, null, "UI/hiscore_02.wpg");
        loadbar.Increment();
        m_ButtonFullScreen = new Button(wt, stage, m_CameraUI, resourcePool, 6, 344, "UI/fullscreen_00.wpg", "UI/fullscreen_01.wpg", "UI/fullscreen_04.wpg", "UI/fullscreen_03.wpg", "UI/fullscreen_02.wpg");
        loadbar.Increment();
        // No sound button is made when m_ADPCMWarning is set. Every later use of m_ButtonSound
        // checks for null.
        if (!applet.m_ADPCMWarning) {
            m_ButtonSound = new Button(wt, stage, m_CameraUI, resourcePool, 68, 315, "UI/sound_00.wpg", "UI/sound_01.wpg", "UI/sound_04.wpg", "UI/sound_03.wpg", "UI/sound_02.wpg");
        }
        else {
			m_ButtonSound = null;
		}
        loadbar.Increment();
        m_ButtonNewGame = new Button(wt, stage, m_CameraUI, resourcePool, 6, 286, "UI/newgame_00.wpg", "UI/newgame_01.wpg", null, null, "UI/newgame_02.wpg");
        loadbar.Increment();
        m_ButtonHelp = new Button(wt, stage, m_CameraUI, resourcePool, 6, 373, "UI/help_00.wpg", "UI/help_01.wpg", null, null, "UI/help_02.wpg");
        loadbar.Increment();
        m_ButtonQuit = new Button(wt, stage, m_CameraUI, resourcePool, 68, 373, "UI/quit_00.wpg", "UI/quit_01.wpg", null, null, "UI/quit_02.wpg");
        loadbar.Increment();
        // Pause reuses one image for its last three states.
        m_ButtonPause = new Button(wt, stage, m_CameraUI, resourcePool, 68, 286, "UI/pause_00.wpg", "UI/pause_01.wpg", "UI/pause_02.wpg", "UI/pause_02.wpg", "UI/pause_02.wpg");
        loadbar.Increment();
        m_3dOn = false;
        m_AudioOn = true;

        m_Button3dMode.SetDepressed(m_3dOn);
        if (m_ButtonSound != null) {
			m_ButtonSound.SetDepressed(m_AudioOn);
		}

        // Create text bitmap
        m_TextBitmap = wt.createBlankBitmap(136, 408);
        m_TextBitmap.setColor(0xff, 0x00, 0xff);
        m_TextBitmap.setColorKey(0xff, 0x00, 0xff);
        m_TextDrop = m_CameraUI.addDrop(m_TextBitmap);
        m_TextDrop.setPosition(0, 0);

        loadbar.Increment();
        m_AdWatcher = new AdWatcher(applet.m_Wt, m_CameraAd, 7, 6, "http://ad-adex7.flycast.com/server/ad/YOUR_SITE_ID/runofsite/123456", 15000);

        m_BitmapBrand = wt.createBitmap("Art/brandart.wpg");
        m_BitmapCobrand = wt.createBitmap("Art/cobrandart.wpg");

        m_DropBrand = m_CameraBrand.addDrop(m_BitmapBrand);
        m_DropCobrand = m_CameraBrand.addDrop(m_BitmapCobrand);

        // Cobrand covers x 4..74 and brand covers 82..152 of the 161-pixel-wide view. Both cover y
        // 6..66 of its 72-pixel height.
        m_DropBrand.setPosition(82, 6);
        m_DropBrand.setSize(70, 60);
        m_DropCobrand.setPosition(4, 6);
        m_DropCobrand.setSize(70, 60);
        loadbar.Increment();
        // -1 forces the first Update to see a change and redraw the text.
        m_LastScore = -1;
        m_LastLevel = -1;
        m_LastPlayers = -1;

        m_UI_SuspendRequested = false;
        m_Ad_SuspendRequested = false;
        // Both views start resumed and flagged for update.
        UpdateAd(true);
        UpdateUI(true);
        loadbar.Increment();

        m_AdLastLButtonDown = false;
        m_Applet = applet;
        loadbar.Increment();
    }

    /**
     * Sets video setting and updates UI button accordingly.
     * @param	d3	If true, 3d perspective is set.
     */
    public void Set3dMode(boolean d3) {
        m_3dOn = d3;
        m_Applet.m_Game.Set3dMode(m_3dOn);
        // The button is touched only when its state differs. After a click it already shows the
        // new state.
        if (m_Button3dMode.GetDepressed() != m_3dOn) {
			m_Button3dMode.SetDepressed(m_3dOn);
		}
    }

    /**
     * Removes UI objects.
     * @param    stage		Active WebDriver stage.
     * @param	resourcePool The main resource manager for bitmap and sound objects.
     */

    public void Destructor(WTStage stage, ResourcePool resourcePool) {
        // UI buttons
        if (m_Button3dMode != null) {
            m_Button3dMode.Destructor(stage, m_CameraUI, resourcePool);
            m_Button3dMode = null;
        }
        if (m_ButtonHiScores != null) {
            m_ButtonHiScores.Destructor(stage, m_CameraUI, resourcePool);
            m_ButtonHiScores = null;
        }
        if (m_ButtonFullScreen != null) {
            m_ButtonFullScreen.Destructor(stage, m_CameraUI, resourcePool);
            m_ButtonFullScreen = null;
        }
        if (m_ButtonSound != null) {
            m_ButtonSound.Destructor(stage, m_CameraUI, resourcePool);
            m_ButtonSound = null;
        }
        if (m_ButtonNewGame != null) {
            m_ButtonNewGame.Destructor(stage, m_CameraUI, resourcePool);
            m_ButtonNewGame = null;
        }
        if (m_ButtonHelp != null) {
            m_ButtonHelp.Destructor(stage, m_CameraUI, resourcePool);
            m_ButtonHelp = null;
        }
        if (m_ButtonQuit != null) {
            m_ButtonQuit.Destructor(stage, m_CameraUI, resourcePool);
            m_ButtonQuit = null;
        }
        if (m_ButtonPause != null) {
            m_ButtonPause.Destructor(stage, m_CameraUI, resourcePool);
            m_ButtonPause = null;
        }

        // Text bitmap
        if (m_TextDrop != null) {
            // Each drop is removed from its camera and detached before its bitmap is destroyed.
            m_CameraUI.removeDrop(m_TextDrop);
            m_TextDrop.detach();
            m_TextDrop = null;

            m_TextBitmap.destroy();
            m_TextBitmap = null;
        }

        // UI
        if (m_DisplayDrop != null) {
            m_CameraUI.removeDrop(m_DisplayDrop);
            m_DisplayDrop.detach();
            m_DisplayDrop = null;
            m_DisplayBitmap.destroy();
            m_DisplayBitmap = null;
        }

        // Ad
        if (m_AdDrop != null) {
            m_CameraAd.removeDrop(m_AdDrop);
            m_AdDrop.detach();
            m_AdDrop = null;
            m_AdBitmap.destroy();
            m_AdBitmap = null;
        }
        if (m_BrandDrop != null) {
            m_CameraBrand.removeDrop(m_BrandDrop);
            m_BrandDrop.detach();
            m_BrandDrop = null;
            m_BrandBitmap.destroy();
            m_BrandBitmap = null;
        }
        if (m_DropBrand != null) {
            m_CameraBrand.removeDrop(m_DropBrand);
            m_DropBrand.detach();
            m_DropBrand = null;
            m_BitmapBrand.destroy();
            m_BitmapBrand = null;
        }
        if (m_DropCobrand != null) {
            m_CameraBrand.removeDrop(m_DropCobrand);
            m_DropCobrand.detach();
            m_DropCobrand = null;
            m_BitmapCobrand.destroy();
            m_BitmapCobrand = null;
        }

        if (m_AdWatcher != null) {
            // The ad count is added to the applet before the watcher is destroyed, while m_Applet
            // is still set.
            m_Applet.m_AdsServed += m_AdWatcher.GetAdCount();
            m_AdWatcher.Destructor(m_CameraAd);
            m_AdWatcher = null;
        }

        if (m_BasicFont != null) {
            m_BasicFont.Destructor(resourcePool);
            m_BasicFont = null;
        }
        // Camera
        if (m_CameraUI != null) {
            // Cameras are removed only after every drop, button and the ad watcher using them have
            // been released.
            stage.removeObject(m_CameraUI);
            m_CameraUI = null;
        }
        if (m_CameraAd != null) {
            stage.removeObject(m_CameraAd);
            m_CameraAd = null;
        }
        if (m_CameraBrand != null) {
            stage.removeObject(m_CameraBrand);
            m_CameraBrand = null;
        }
        // Camera names
        m_UICameraName = null;
        m_AdCameraName = null;

        // m_Applet is cleared last because the ad watcher step reads it.
        m_Applet = null;

    }
    /**
     * Gets video setting.
     * @return	If true, 3-D mode is on; if false, 2-D mode is on.
     */
    public boolean Get3dMode() {
        return (m_3dOn);
    }

    /**
     * Sets audio playback setting and updates UI button accordingly.
     * @param	audio	If true, audio playback is enabled, and if false, disabled.
     */
    public void SetAudio(boolean audio) {
        if (m_ButtonSound != null) {
            // The requested setting is used only when the sound button exists.
            m_AudioOn = audio;
            m_Applet.m_ResourcePool.m_SoundPool.Enable(m_AudioOn);
            if (m_ButtonSound.GetDepressed() != m_AudioOn) {
                m_ButtonSound.SetDepressed(m_AudioOn);
            }
            return;
        }
        else {
            // Without a sound button, audio is forced off whatever was asked.
            m_AudioOn = false;
            m_Applet.m_ResourcePool.m_SoundPool.Enable(m_AudioOn);
            return;
        }
    }

    /**
     * Refreshes the ad and UI views after a full screen mode change.
     * @param	fullscreen	New full screen state (not used).
     */
    public void SetFullscreen(boolean fullscreen) {
        // Both views are resumed and flagged for update, whatever the mode.
        UpdateAd(true);
        UpdateUI(true);
    }
    /**
     * Activates or deactivates ad view.
     * @param	enable	If true, ad view is activated.
     */
    private void UpdateAd(boolean enable) {
        if (enable) {
            m_Ad_UpdateRequired = true;
            // resume is called until it returns 0, so the ad camera is left running however many
            // suspend calls came before.
            while (m_CameraAd.resume() > 0) {
				;
			}
        }
        else {
            // The request is cleared first, so the suspend happens once per request.
            m_Ad_SuspendRequested = false;
            m_CameraAd.suspend();
        }
    }

    /**
     * Gets video setting.
     * @return	If true, 3-D mode is on; if false, 2-D mode is on.
     */
    public boolean Get3dStatus() {
        return (m_3dOn);
    }


    /**
     * Gets audio setting.
     * @return	If true, audio is on
     */
    public boolean GetAudio() {
        return (m_AudioOn);
    }

    /**
     * Handle click events in the UI, ad and brand cameras.
     * @param	applet		Main applet.
     * @param    lButtonDown	If true, left mouse button is pressed.
     * @param    changed		If true, left mouse button changed state.
     * @param    x			Horizontal pixel coordinate.
     * @param    y			Vertical pixel coordinate.
     * @param    cameraName	Name of camera.
     */
    public void MouseEvent(Main applet, boolean lButtonDown, boolean changed, int x, int y, String cameraName) {

        // Camera names tell the views apart. Every button sees the same event, so several handlers
        // may run for one event.
        if (cameraName.compareTo(m_UICameraName) == 0) {
            if (m_Button3dMode.MouseEvent(lButtonDown, changed, x, y)) {
                Set3dMode(!m_3dOn);
                // The new 3D setting is saved through the host page.
                m_Applet.m_HostPage.call("SaveUICookies", null);
            }
            if (m_ButtonSound != null) {
                if (m_ButtonSound.MouseEvent(lButtonDown, changed, x, y)) {
                    SetAudio(!m_AudioOn);
                    m_Applet.m_HostPage.call("SaveUICookies", null);

                }
            }
            if (m_ButtonNewGame.MouseEvent(lButtonDown, changed, x, y)) {
                // A new game always starts unpaused, and the pause button is released to match.
                m_ButtonPause.SetDepressed(false);
                applet.m_Game.PauseGame(m_ButtonPause.GetDepressed());
                applet.m_Game.StartNewGame();
            }

            if (m_ButtonHelp.MouseEvent(lButtonDown, changed, x, y)) {
                // Leave full screen before opening a window.
                m_ButtonFullScreen.SetDepressed(false);
                applet.m_Game.SetFullscreen(m_ButtonFullScreen.GetDepressed());
                SetFullscreen(false);

                // Go to help screen.
				JSEval.eval(applet.m_HostPage, "window.open( 'Web/help.html', 'Help' );");
            }

            if (m_ButtonFullScreen.MouseEvent(lButtonDown, changed, x, y)) {
				// If the game refuses full screen, the button is released so it shows the real
				// state.
				if (applet.m_Game.SetFullscreen(m_ButtonFullScreen.GetDepressed()) == false) { // Failed to set fullscreen.
					m_ButtonFullScreen.SetDepressed(false);
				}

                // Views are refreshed after the mode change, whether or not full screen was
                // entered.
                if (m_ButtonFullScreen.GetDepressed()) {
                    SetFullscreen(true);
                }
                else {
                    SetFullscreen(false);
                }
            }

            if (m_ButtonPause.MouseEvent(lButtonDown, changed, x, y)) {
                applet.m_Game.PauseGame(m_ButtonPause.GetDepressed());
            }

            if (m_ButtonQuit.MouseEvent(lButtonDown, changed, x, y)) {
                // Leave full screen.
                m_ButtonFullScreen.SetDepressed(false);
                // Full screen is left before quitting.
                applet.m_Game.SetFullscreen(m_ButtonFullScreen.GetDepressed());
                SetFullscreen(false);

                applet.m_QuitRequested = true;
            }

            if (m_ButtonHiScores.MouseEvent(lButtonDown, changed, x, y)) {
                // Each click toggles the current high score display.
                applet.m_Game.DisplayHighScores(!applet.m_Game.HighScoresBeingDisplayed());
            }

            // Any event in the UI view flags the text for redraw.
            UpdateUI(true);
        }
        else if (cameraName.compareTo(m_AdCameraName) == 0) {
            // A click counts on release: the button is up now and was down at the previous event.
            // The ad is opened only when m_UseAds is set.
            if ((lButtonDown == false) && (m_AdLastLButtonDown == true)) {
                if (m_UseAds) {
                    m_ButtonFullScreen.SetDepressed(false);
                    applet.m_Game.SetFullscreen(m_ButtonFullScreen.GetDepressed());
                    SetFullscreen(false);
                    JSEval.eval(applet.m_HostPage, "window.open( 'http://ad-adex7.flycast.com/server/click/YOUR_SITE_ID/runofsite/123456' )");
                    applet.m_AdsClicked++;
                }
            }
        }
        else if (cameraName.compareTo(m_BrandCameraName) == 0) {
            if ((lButtonDown == false) && (m_AdLastLButtonDown == true)) {
                m_ButtonFullScreen.SetDepressed(false);
                applet.m_Game.SetFullscreen(m_ButtonFullScreen.GetDepressed());
                SetFullscreen(false);

                JSEval.eval(applet.m_HostPage, "window.open( 'http://www.game-maker.example' )");
            }
        }
        // The button state is recorded for every event, whatever camera it came from. A press in
        // one view followed by a release in the ad or brand view therefore still counts as a
        // click.
        m_AdLastLButtonDown = lButtonDown;
    }

    /**
     * Activates user interface camera, which presents text and UI buttons.
     * @param	enable	If true, UI camera is activated; if false, nothing is done.
     */
    private void UpdateUI(boolean enable) {
        if (enable) {
            m_UI_UpdateRequired = true;
            // resume is called until it returns 0, so the UI camera runs again however often it
            // was suspended. A false argument changes nothing.
            while (m_CameraUI.resume() > 0) {
				;
			}
        }
    }

    /**
     * While this is false, the ad watcher is never updated and ad clicks are ignored.
     */
    private boolean m_UseAds = false;
}
