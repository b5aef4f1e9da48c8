/*
 * Runs a maze game whose play state is a bit mask in m_GameMode, so a single mode value turns on
 * or off each part of the work done by Update. Update is the per-frame driver. It advances the
 * maze, the player and the creatures, tests collisions, adds up score and moves the camera, but
 * each of these runs only when its bit is set. Timed mode changes (death, start of a round, game
 * over) go through SetGameMode and m_PauseTime. The host drives the game through KeyInput,
 * StartNewGame, PauseGame, Set3dMode, SetFullscreen and the high-score string methods. The
 * constructor must build every resource before its final calls, and Destructor releases those
 * resources back into the parent's pools and camera.
 */
import java.awt.event.KeyEvent;

import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTVector3D;

public class Game implements GameConstants, CameraConstants, CreatureConstants, MazeConstants, TextConstants, SpriteConstants
{
	private Main		m_Parent;
	private Maze		m_Maze;
	private Player		m_Player1;
	private Camera		m_Camera;
	private boolean		m_3dModeOn;
	private boolean		m_FullScreenOn;
	/**
	 * Bit mask tested by ModeActive. For example, 168 sets bits 128, 32 and 8, and 2367 sets bits
	 * 2048, 256, 32, 16, 8, 4, 2 and 1.
	 */
	private int			m_GameMode;
	/**
	 * Counts down in milliseconds while bit 512 is set and 3D is on; when it drops below zero the
	 * camera moves on to its next type.
	 */
	private int			m_AttractModeTimer;
	/**
	 * Milliseconds left before bit 64 (lose a life) or bit 128 (start the round) takes effect;
	 * SetGameMode sets it to 2000 and Update counts it down to exactly 0.
	 */
	private int			m_PauseTime;

	/**
	 * Rebuilt for each maze by CreateCreatures and null after DestroyCreatures; every loop over it
	 * skips null entries.
	 */
	private Creature	m_Creatures[];
	
	private int			m_PlayerDiedSound;
	private int			m_MazeEndSound;
	private int			m_ExtraPigSound;

	private String		m_PlayerDiedName = "Audio/pigdie.wwv";
	private String		m_MazeEndName = "Audio/mazeend.wwv";
	private String		m_ExtraPigName = "Audio/signal.wwv";

	private int			m_PlayerLives;
	private int			m_Score;
	private int			m_Level;
	/**
	 * Row of MazeConstants.MAZE_CREATURES used for the current maze; it wraps to 0 after the last
	 * row.
	 */
	private int 		m_CreatureIndex;
	
	private boolean		m_GamePaused;

	private Text		m_BasicFont;
	private Top			m_HighScore;
	private boolean		m_DisplayHighScores;
	private WTBitmap	m_HighScoreBitmap;
	private WTDrop		m_HighScoreDrop;

	private Sprite		m_GameOverSprite;
	private Sprite		m_BestScoresSprite;
	
	/**
	 * Key sequences matched on key release; m_CheatFlag[i] is toggled when the typed text equals
	 * m_CheatString[i].
	 */
	private String		m_CheatString[] = { "I", "L" };
	private boolean		m_CheatFlag[] = new boolean[2];
	private String		m_CheatCurString = "";
	private int			m_CheatLast = -1;

	/**
	 * Makes sure the extra life above 30000 points is given once per game; ResetGame clears it.
	 */
	private boolean		m_ExtraPigAwarded;

	/**
	 * Milliseconds until the next System.gc() call made from Update, which restarts it at 3000.
	 */
	private int			m_GarbageCollect = 0;

	private WTBitmap	m_WarningAdpcmBitmap;
	private WTBitmap	m_WarningColorBitmap;
	private WTDrop		m_WarningAdpcmDrop;
	private WTDrop		m_WarningColorDrop;
	/**
	 * Milliseconds before the warning drops are destroyed, starting at 15000; StartNewGame removes
	 * them earlier.
	 */
	private int			m_WarningTimeout;

	// ---------------------------------------------------------------------------------
	public void SetHighScores(String highScore)
	{
		int				pos, posOld;
		int				score, scorePlace;

		// Parse the highscore list, converting it from a string to numeric,
		//  and update the highscore list
		posOld = 0;
		pos = 0;
		while (posOld != -1 && pos != -1)
		{
			// Parses text in the form GetHighScores writes, such as "500-200-": each number must
			// end with '-'. That string gives 500 and then 200, and text after the last '-' is
			// ignored.
			pos = highScore.indexOf('-', posOld);

			if (pos != -1)
			{
				// A piece that is not a valid integer makes Integer.valueOf throw
				// NumberFormatException, which is not caught here.
				score = Integer.valueOf(highScore.substring(posOld, pos)).intValue();

				// A score with no place in the table (-1) is dropped.
				scorePlace = m_HighScore.GetSpot(score);
				if (scorePlace != -1)
					m_HighScore.AddEntryAtSpot("moo", score, scorePlace);

				posOld = pos+1;
			}
		}
	}

	// ---------------------------------------------------------------------------------
	public void KeyInput(int key, boolean pressed)
	{
		boolean		isRotated;
		int			direction;
		int			newDirection;

		if (pressed)
		{
			switch (key)
			{
			// Number keys choose the camera type directly on key press, whatever the mode.
			case '1':
				m_Camera.SetType(m_Parent.m_Camera, 1);
				break;

			case '2':
				m_Camera.SetType(m_Parent.m_Camera, 2);
				break;

			case '3':
				m_Camera.SetType(m_Parent.m_Camera, 3);
				break;

			case '4':
				m_Camera.SetType(m_Parent.m_Camera, 4);
				break;

			case '5':
				m_Camera.SetType(m_Parent.m_Camera, 5);
				break;

			case '6':
				m_Camera.SetType(m_Parent.m_Camera, 6);
				break;

			case '7':
				m_Camera.SetType(m_Parent.m_Camera, 7);
				break;
			}
		}

		// Bit 16 marks modes in which the player controls the pig; the digit keys above work even
		// outside it.
		if (ModeActive(16))
		{
			// With camera type 7 the controls are relative to the pig's heading
			isRotated = false;
			if (m_Camera.GetType() == 7)
				isRotated = true;

			// Direction codes used here are 0 to 3, and -1 is treated the same as 0. Without
			// rotation, left gives 0, right 1, up 2 and down 3.
			direction = m_Player1.GetDirection();

			switch (key)
			{
			case KeyEvent.VK_LEFT:
				newDirection = 0;
				if (isRotated)
				{
					switch (direction)
					{
					// For example, if the heading is 1 and left is pressed, the code sends 2. A
					// heading of 2 has no case in this switch or in the right and down switches,
					// so those keys keep their unrotated value.
					case -1:	newDirection = 3;	break;
					case 0:		newDirection = 3;	break;
					case 1:		newDirection = 2;	break;
					case 3:		newDirection = 1;	break;
					}
				}
				break;
			case KeyEvent.VK_UP:
				newDirection = 2;
				if (isRotated)
				{
					switch (direction)
					{
					// Up keeps the current heading, so up always means "straight ahead".
					case -1:	newDirection = 0;	break;
					case 0:		newDirection = 0;	break;
					case 1:		newDirection = 1;	break;
					case 2:		newDirection = 2;	break;
					case 3:		newDirection = 3;	break;
					}
				}
				break;
			case KeyEvent.VK_RIGHT:
				newDirection = 1;
				if (isRotated)
				{
					switch (direction)
					{
					case -1:	newDirection = 2;	break;
					case 0:		newDirection = 2;	break;
					case 1:		newDirection = 3;	break;
					case 3:		newDirection = 0;	break;
					}
				}
				break;
			case KeyEvent.VK_DOWN:
				newDirection = 3;
				if (isRotated)
				{
					switch (direction)
					{
					case -1:	newDirection = 1;	break;
					case 0:		newDirection = 1;	break;
					case 1:		newDirection = 0;	break;
					case 3:		newDirection = 2;	break;
					}
				}
				break;
			default:
				newDirection = -1;
				break;
			}

			// Keys other than the arrows give -1 and are not passed on. Both presses and releases
			// are sent, with the pressed flag passed along.
			if (newDirection != -1)
				m_Player1.RequestDirection(newDirection, pressed);
		}

		// Cheat text is built from key releases only, so a held key adds one character.
		if (!pressed)
		{
			int			numWrongCheats;

			// Cheats
			if (key == ' ')
			{
				m_CheatCurString = "";
			}
			else
				m_CheatCurString += (char)key;

			// Parse the list of cheats to see if any match
			numWrongCheats = 0;
			// A cheat counts as wrong once the typed text reaches its length, whether it matched
			// or not, or goes past it. Both cheats here are one letter long, so every release that
			// is not a space makes both count as wrong and clears the text after the check.
			for (int i = 0; i < m_CheatString.length; i++)
			{
				int		cheatSize = m_CheatString[i].length();
				int		curSize = m_CheatCurString.length();
				
				// Same size as the cheat
				if (cheatSize == curSize)
				{
					if (m_CheatString[i].compareTo(m_CheatCurString) == 0)
					{
						// The death sound is reused as the signal that a cheat was toggled.
						m_Parent.m_ResourcePool.m_SoundPool.Play(m_PlayerDiedSound, true); 
						m_CheatFlag[i] = !m_CheatFlag[i];
					}
					// Matched or missed, the string can no longer grow into this cheat.
					numWrongCheats++;
				}
				else if (curSize > cheatSize)
					numWrongCheats++;
			}

			if (numWrongCheats >=m_CheatString.length)
				m_CheatCurString = "";
		}

	}

	// ---------------------------------------------------------------------------------
	public void Update(int deltaTime)
	{
		// Limits one step to 150 ms, so a long stall cannot move objects far enough to skip past
		// walls or collisions.
		if (deltaTime > 150)
			deltaTime = 150;

		// If the game is paused, only the camera is updated
		if (m_GamePaused)
		{
			UpdateCamera(deltaTime);
			return;
		}

		// The pause timer does not run while the game is paused, because of the early return
		// above.
		if (m_PauseTime > 0)
		{
			m_PauseTime -= deltaTime;
			if (m_PauseTime <= 0)
				m_PauseTime = 0;
		}

		// Update the maze
		if (ModeActive(4))
			m_Maze.Update(deltaTime);
		
		// Update the players location
		if (ModeActive(1) || ModeActive(512))
		{
			// Bit 1 means play under key control and bit 512 means the demo; the flag passed to
			// UpdatePlayerPos differs between the two.
			if (ModeActive(1))
				m_Player1.UpdatePlayerPos(deltaTime, m_Maze, true);
			else
				m_Player1.UpdatePlayerPos(deltaTime, m_Maze, false);
			
			// Tell the creatures to go into fear mode
			if (m_Maze.BigFoodMode())
			{
				// The flag is cleared before creatures are told, so a single big food causes one
				// SetFear call per creature.
				m_Maze.ClearBigFoodMode();

				for (int i = 0; i < m_Creatures.length; i++)
				{
					if (m_Creatures[i] != null)
						m_Creatures[i].SetFear();
				}
			}
		}


		// Update the creatures
		if (ModeActive(2))
		{
			for (int i = 0; i < m_Creatures.length; i++)
			{
				if (m_Creatures[i] != null)
					m_Creatures[i].UpdatePos(deltaTime, m_Maze, m_Player1.GetX(), m_Player1.GetY());
			}
		}

		// See if the pig hit a creature
		if (ModeActive(256))
		{
			boolean		hit;
			Box			box;

			hit = false;
			box = m_Player1.GetBox();
			// All creatures are tested, so the result is the same however many of them overlap the
			// pig.
			for (int i = 0; i < m_Creatures.length; i++)
			{
				if (m_Creatures[i] != null)
					hit |= m_Creatures[i].ItCollides(box);
			}

			// While cheat 0 is on, collisions never change the mode.
			if (!m_CheatFlag[0])
			{
				if (hit)
				{
					m_Parent.m_ResourcePool.m_SoundPool.Play(m_PlayerDiedSound, true); 

					// A hit during the demo (bit 1024) gives 1096, which is 72 with the demo bit
					// kept. Both values set bit 64, and SetGameMode starts the 2000 ms pause, so
					// the life is lost on a later frame.
					if (ModeActive(1024))
						SetGameMode(1096);
					else
						SetGameMode(72);
				}
			}
		}
		
		// Update the visuals
		if (ModeActive(32))
		{
			m_Player1.UpdateVisuals(deltaTime, m_Parent.m_Math);

			for (int i = 0; i < m_Creatures.length; i++)
			{
				if (m_Creatures[i] != null)
					m_Creatures[i].UpdateVisuals(deltaTime, m_Parent.m_Math);
			}
		}


		// Runs when the death pause ends. Example: a hit in normal play gives mode 72. Two seconds
		// later this branch resets positions and takes a life. If lives are left, the mode becomes
		// 168; otherwise the game is over.
		if (ModeActive(64) && m_PauseTime == 0)
		{
			ResetPlayerAndCreatures();
			m_PlayerLives--;
			if (!ModeActive(1024) && m_PlayerLives > 0)
				SetGameMode(168);
			else
			{
				int pos;

				// Demo deaths never enter the high-score table; they fall straight through to game
				// over.
				if (!ModeActive(1024))
				{
					pos = m_HighScore.GetSpot(GetScore());
					if (pos != -1)
					{
						m_HighScore.AddEntryAtSpot("moo", GetScore(), pos);

						// Save the highscore cookie information
						m_Parent.m_HostPage.call("SaveHighScoreCookies", null);
					}
				}
				m_PlayerLives = 0;

				DisplayHighScores(true);
				m_GameOverSprite.On();
				// 1192 keeps bit 1024 (demo) and includes bit 128, so after the 2000 ms pause the
				// branch below switches to demo play.
				SetGameMode(1192);
			}
		}

		// Runs when the start-of-round pause ends. Normal play goes to 2367, which includes key
		// control. The demo goes to 1838, which replaces key control with bit 512 and has no score
		// bit.
		if (ModeActive(128) && m_PauseTime == 0)
		{
			if (!ModeActive(1024))
				SetGameMode(2367);
			else
				SetGameMode(1838);
		}


		if (ModeActive(512) && m_3dModeOn)
		{
			m_AttractModeTimer -= deltaTime;
			if (m_AttractModeTimer < 0)
			{
				m_AttractModeTimer = 10000;

				m_Camera.SetTypeNext(m_Parent.m_Camera);
				// Type 0 is the flat view set by Set3dMode(false), so the demo's camera cycle
				// advances twice to skip it.
				if (m_Camera.GetType() == 0)
					m_Camera.SetTypeNext(m_Parent.m_Camera);
			}
		}
		
		// Adjust the score
		if (ModeActive(2048))
		{
			// Take the maze's and creatures' scores and update the player's score
			m_Score += m_Maze.GetScore(true);

			for (int i = 0; i < m_Creatures.length; i++)
			{
				if (m_Creatures[i] != null)
					m_Score += m_Creatures[i].GetScore(true);
			}

			// Give the player a new pig if they reached the target score
			if (!m_ExtraPigAwarded && m_Score > 30000)
			{
				m_ExtraPigAwarded = true;
				m_PlayerLives++;

				m_Parent.m_ResourcePool.m_SoundPool.Play(m_ExtraPigSound, true); 
			}
		}

		if (m_DisplayHighScores)
		{
			int		height;

			// The table is printed again on every frame while shown, one line per entry, 16 pixels
			// apart, starting at y 24.
			height = m_HighScore.GetSize();
			
			m_HighScoreBitmap.setColor(255, 0, 255);
			for (int i = 0; i < height; i++)
			{
				m_BasicFont.Print(Integer.toString(m_HighScore.GetNumber(i)), 100, 24+16*i, 1, m_HighScoreBitmap);
			}
		}

		// Completing the maze is checked in every unpaused mode, not only in play.
		if (m_Maze.IsComplete())
			GoToNextMaze();

		if (ModeActive(8))
			UpdateCamera(deltaTime);

		// Update warnings
		if (m_WarningTimeout > 0)
		{
			m_WarningTimeout -= deltaTime;
			if (m_WarningTimeout <= 0)
			{
				m_WarningTimeout = 0;
				
				DestroyWarnings();
			}
		}

		// Cheats
		if (m_CheatFlag[1])		// Go to next level
		{
			// The flag is cleared first so that cheat 1 skips exactly one maze.
			m_CheatFlag[1] = false;
			GoToNextMaze();
		}
		
		m_GarbageCollect -= deltaTime;
		if (m_GarbageCollect <= 0)
		{
		  System.gc();
		  m_GarbageCollect = 3000;
		}
	}

	// ---------------------------------------------------------------------------------
	public int GetLevel()
	{
		// m_Level starts at 0, so this returns a level counted from 1.
		return m_Level+1;
	}

	// ---------------------------------------------------------------------------------
    public Game(Main parent, Loadbar loadBar)
    {
		m_Parent = parent;
		m_Camera = new Camera(m_Parent.m_Wt, m_Parent.m_Stage, m_Parent.m_Camera);
		loadBar.Increment();
		m_Maze = new Maze(m_Parent);
		loadBar.Increment();
		m_Player1 = new Player(m_Parent);
		loadBar.Increment();
		
		m_BasicFont = new Text(m_Parent.m_Wt, m_Parent.m_ResourcePool, "Art/Font2.wpg", 16, 16);
		loadBar.Increment();
		m_HighScore = new Top(10);
		loadBar.Increment();

		// The bitmap's color key equals its drawing color (255,0,255), so pixels in that color
		// show through.
		m_HighScoreBitmap = m_Parent.m_Wt.createBlankBitmap(200, 200);
		m_HighScoreBitmap.setColor(255,0,255);
		m_HighScoreBitmap.setColorKey(255,0,255);
		m_HighScoreDrop = m_Parent.m_Camera.addDrop(m_HighScoreBitmap, true);
		m_HighScoreDrop.setPosition(144+8, 128+16);
		loadBar.Increment();

		String	names[] = { "Art/gameover01.wpg" };
		m_GameOverSprite = new Sprite(m_Parent.m_Wt, m_Parent.m_Camera, m_Parent.m_ResourcePool.m_BitmapPool, names, 255, 0, 255, 0, 0, true);
		m_GameOverSprite.SetPos(114+8, 32+16+2);
		loadBar.Increment();

		String	names1[] = { "Art/bestpigs.wpg" };
		m_BestScoresSprite = new Sprite(m_Parent.m_Wt, m_Parent.m_Camera, m_Parent.m_ResourcePool.m_BitmapPool, names1, 255, 0, 255, 0, 0, true);
		m_BestScoresSprite.SetPos(123+8, 114+16);
		loadBar.Increment();

		m_PlayerDiedSound = m_Parent.m_ResourcePool.m_SoundPool.Add(m_Parent.m_Wt, m_PlayerDiedName);
		loadBar.Increment();

		m_MazeEndSound = m_Parent.m_ResourcePool.m_SoundPool.Add(m_Parent.m_Wt, m_MazeEndName);
		loadBar.Increment();

		m_ExtraPigSound = m_Parent.m_ResourcePool.m_SoundPool.Add(m_Parent.m_Wt, m_ExtraPigName);
		loadBar.Increment();

		if (m_Parent.m_ADPCMWarning)
		{
			m_WarningAdpcmBitmap = m_Parent.m_Wt.createBitmap("Art/adpcmw.wpg");
			m_WarningAdpcmDrop = m_Parent.m_Camera.addDrop(m_WarningAdpcmBitmap, true);
			m_WarningAdpcmDrop.setPosition(16+16, 268+40);
		}
		else
		{
			m_WarningAdpcmBitmap = null;
			m_WarningAdpcmDrop = null;
		}

		if (m_Parent.m_PerformanceWarning)
		{
			m_WarningColorBitmap = m_Parent.m_Wt.createBitmap("Art/colorw.wpg");
			m_WarningColorDrop = m_Parent.m_Camera.addDrop(m_WarningColorBitmap, true);
			m_WarningColorDrop.setPosition(272, 268+40);
		}
		else
		{
			m_WarningColorBitmap = null;
			m_WarningColorDrop = null;
		}

		// Applies only to drops actually created above; DestroyWarnings skips null drops.
		m_WarningTimeout = 15000;

		loadBar.Increment();

		m_FullScreenOn = false;
		
		DisplayHighScores(true);
		// The mode is set before ResetGame, so the demo bit makes ResetGame pick a random maze for
		// the first demo.
		SetGameMode(1192);
		loadBar.Increment();

		ResetGame();
		loadBar.Increment();

		Set3dMode(false);
		loadBar.Increment();
	}

	// ---------------------------------------------------------------------------------
	public void Set3dMode(boolean onMode)
	{
		m_3dModeOn = onMode;

		// Every part that draws is switched, and creatures created later get the same setting in
		// CreateCreatures.
		m_Maze.Set3dMode(m_3dModeOn);
		m_Player1.Set3dMode(m_3dModeOn);
		for (int i = 0; i < m_Creatures.length; i++)
		{
			if (m_Creatures[i] != null)
				m_Creatures[i].Set3dMode(m_3dModeOn);
		}

		if (m_3dModeOn)
			m_Camera.SetType(m_Parent.m_Camera, 2);
		else
			m_Camera.SetType(m_Parent.m_Camera, 0);
	}
	
	// ---------------------------------------------------------------------------------
	public void Destructor()
	{
		DestroyWarnings();

		// Resources are released once: sound ids are set to -1 and objects to null, so a second
		// call skips them.
		if (m_PlayerDiedSound != -1)
		{
			m_Parent.m_ResourcePool.m_SoundPool.Remove(m_PlayerDiedSound); 
			m_PlayerDiedSound = -1;
		}

		if (m_MazeEndSound != -1)
		{
			m_Parent.m_ResourcePool.m_SoundPool.Remove(m_MazeEndSound); 
			m_MazeEndSound = -1;
		}

		if (m_ExtraPigSound != -1)
		{
			m_Parent.m_ResourcePool.m_SoundPool.Remove(m_ExtraPigSound); 
			m_ExtraPigSound = -1;
		}

		if (m_GameOverSprite != null)
		{
			m_GameOverSprite.Destructor();
			m_GameOverSprite = null;
		}
		
		if (m_BestScoresSprite != null)
		{
			m_BestScoresSprite.Destructor();
			m_BestScoresSprite = null;
		}

		if (m_Maze != null)
		{
			m_Maze.Destructor();
			m_Maze = null;
		}

		if (m_Player1 != null)
		{
			m_Player1.Destructor(m_Parent.m_Stage, m_Parent.m_ResourcePool);
			m_Player1 = null;
		}

		if (m_HighScoreDrop != null)
		{
			m_Parent.m_Camera.removeDrop(m_HighScoreDrop);
			m_HighScoreDrop = null;
			m_HighScoreBitmap.destroy();
			m_HighScoreBitmap = null;
		}
		
		if (m_BasicFont != null)
		{
			m_BasicFont.Destructor(m_Parent.m_ResourcePool);
			m_BasicFont = null;
		}

		m_HighScore = null;

		// Creatures and the camera are released after the player and the maze, and m_Parent is
		// cleared last because every release step before it uses it.
		DestroyCreatures();

		if (m_Camera != null)
		{
			m_Camera.Destructor(m_Parent.m_Stage, m_Parent.m_Camera);
			m_Camera = null;
		}

		m_Parent = null;
		
		System.gc();
	}
	
	// ---------------------------------------------------------------------------------
	public boolean HighScoresBeingDisplayed()
	{
	    return m_DisplayHighScores;
	}
	
	// ---------------------------------------------------------------------------------
	private void ResetGame()
	{
		m_Score = 0;
		m_PlayerLives = 5;
		m_CreatureIndex = 0;

		m_ExtraPigAwarded = false;

		if (ModeActive(1024))
		{
			// The demo picks any maze from 0 to GetMazeCount()-1, while a real game starts at maze
			// 0.
			m_Level = (int)(Math.random() * m_Maze.GetMazeCount());
			m_Maze.SetMaze(m_Level);
		}
		else
		{
			m_Level = 0;
			m_Maze.SetMaze(m_Level);
		}

		// Creatures must exist before ResetPlayerAndCreatures moves them to their start positions.
		CreateCreatures();
		ResetPlayerAndCreatures();
	}

	// ---------------------------------------------------------------------------------
	public void StartNewGame()
	{
		// Rendering is suspended while creatures and the maze are rebuilt, and resumed at the end.
		m_Parent.m_Camera.suspend();
		
		DestroyWarnings();
		
		if (m_3dModeOn)
			m_Camera.SetType(m_Parent.m_Camera, 2);

		if (m_FullScreenOn)
			m_Parent.m_NewGameCountFullscreen++;
		else
			m_Parent.m_NewGameCountWindow++;

		// 168 sets bit 128, which starts the 2000 ms pause before play begins. Because it has no
		// demo bit, ResetGame below starts at maze 0.
		SetGameMode(168);

		DisplayHighScores(false);
			
		m_GameOverSprite.Off();

		ResetGame();
		
		// Clears scores the maze and creatures still hold from the demo, so they are not added to
		// the new game.
		m_Maze.SetScore(0);
		for (int i = 0; i < m_Creatures.length; i++)
		{
			if (m_Creatures[i] != null)
				m_Creatures[i].SetScore(0);
		}
		
		m_Parent.m_Camera.resume();
	}

	// ---------------------------------------------------------------------------------
	public String GetHighScores()
	{
		// Writes each score followed by '-', for example "500-200-", which is the format
		// SetHighScores reads.
		String highScore = "";
		int size = m_HighScore.GetSize();
		
		for (int i = 0; i < size; i++)
		{
		    highScore += Integer.toString(m_HighScore.GetNumber(i));
		    highScore += "-";
		}
		
		return highScore;
	}

	// ---------------------------------------------------------------------------------
	private void GoToNextMaze()
	{
		m_Parent.m_ResourcePool.m_SoundPool.Play(m_MazeEndSound, true); 

		// Suspend the camera engine while we update the maze
		m_Parent.m_Camera.suspend();
		
		m_Level++;
		m_CreatureIndex++;
		// Cycles through the creature sets. With 3 rows, for example, the index goes 0, 1, 2, 0.
		if (m_CreatureIndex >= MazeConstants.MAZE_CREATURES.length)
			m_CreatureIndex = 0;
		m_Maze.NextMaze();
		CreateCreatures();
		ResetPlayerAndCreatures();

		// When done, resume the camera engine
		m_Parent.m_Camera.resume();

		// The demo plays one maze and then returns to the game-over and high-score mode, while
		// real play starts the next round.
		if (ModeActive(1024))
			SetGameMode(1192);
		else
			SetGameMode(168);
	}

	// ---------------------------------------------------------------------------------
	public boolean SetFullscreen(boolean fullScreen)
	{
		boolean		result;
		
		result = true;   
    
		// If fullscreen is already in the correct state
		if (fullScreen && m_FullScreenOn)
			return false;
		
		if (!fullScreen && !m_FullScreenOn)
			return false;
		
		if (fullScreen)
		{
			m_FullScreenOn = m_Parent.m_Wt.setResolution(640, 480);
			result = m_FullScreenOn;
			
		    m_Parent.m_EnterFullscreen++;
		}
		else
		{
		
			m_FullScreenOn = false;
    		m_Parent.m_UI.m_ButtonFullScreen.SetDepressed(false);
			
			m_Parent.m_Wt.restoreResolution();

		    m_Parent.m_ExitFullscreen++;
		}
		
		// The camera's view rectangle is restored after each real change of resolution, whichever
		// way it went.
		m_Camera.RestoreViewRect(m_Parent.m_Camera);
		
		return result;
	}

	// ---------------------------------------------------------------------------------
	public int GetPlayers()
	{
		return m_PlayerLives;
	}
	
	// ---------------------------------------------------------------------------------
	private void DestroyWarnings()
	{
		// The drop is removed from the camera and detached before its bitmap is destroyed; the
		// null checks make repeat calls do nothing.
		if (m_WarningAdpcmDrop != null)
		{
			m_Parent.m_Camera.removeDrop(m_WarningAdpcmDrop);
			m_WarningAdpcmDrop.detach();
			m_WarningAdpcmDrop = null;
	
			m_WarningAdpcmBitmap.destroy();
			m_WarningAdpcmBitmap = null;
		}

		if (m_WarningColorDrop != null)
		{
			m_Parent.m_Camera.removeDrop(m_WarningColorDrop);
			m_WarningColorDrop.detach();
			m_WarningColorDrop = null;
	
			m_WarningColorBitmap.destroy();
			m_WarningColorBitmap = null;
		}
		
	}

	// ---------------------------------------------------------------------------------
	public int GetScore()
	{
		return m_Score;
	}

	// ---------------------------------------------------------------------------------
	private void DestroyCreatures()
	{
		if (m_Creatures != null)
		{
			for (int i = 0; i < m_Creatures.length; i++)
			{
				if (m_Creatures[i] != null)
				{
					m_Creatures[i].Destructor(m_Parent.m_Stage, m_Parent.m_ResourcePool);
					m_Creatures[i] = null;
				}
			}
		}
		
		// Creatures are destroyed through their own Destructor before the array is dropped.
		m_Creatures = null;
		
		System.gc();
	}
	
	// ---------------------------------------------------------------------------------
	public void PauseGame(boolean pauseOn)
	{
		m_GamePaused = pauseOn;
	}

	// ---------------------------------------------------------------------------------
	public void DisplayHighScores(boolean display)
	{
		m_DisplayHighScores = display;
		if (m_DisplayHighScores)
		{
			m_BestScoresSprite.On();
			m_HighScoreDrop.setVisible(true);
		}
		else
		{
			m_BestScoresSprite.Off();
			m_HighScoreDrop.setVisible(false);
		}
	}

	// ---------------------------------------------------------------------------------
	private void ResetPlayerAndCreatures()
	{
		int maze;
		
		// Both start tables are indexed by the maze number. All creatures begin on the same cell.
		maze = m_Maze.GetMaze();

		m_Player1.Reset(MazeConstants.MAZE_PLSTARTINGPOSITION[maze][0], MazeConstants.MAZE_PLSTARTINGPOSITION[maze][1]);
		

		for (int i = 0; i < m_Creatures.length; i++)
		{
			if (m_Creatures[i] != null)
			{
				m_Creatures[i].Reset(MazeConstants.MAZE_STARTINGPOSITION[maze][0], MazeConstants.MAZE_STARTINGPOSITION[maze][1]);
			}
		}
	}
	
	// ---------------------------------------------------------------------------------
	private void CreateCreatures()
	{
		int numCreatures;

		// Destroy all of the creatures that were in a previous level
		DestroyCreatures();

		// Create the new creatures that will participate in this level
		numCreatures = MazeConstants.MAZE_CREATURES[m_CreatureIndex].length;
		m_Creatures = new Creature[numCreatures];
		for (int i = 0; i < numCreatures; i++)
		{
			// Codes 1 to 4 choose Ghost, Robot, Centipede (passed 7) or Spawn.
			switch (MazeConstants.MAZE_CREATURES[m_CreatureIndex][i])
			{
			case 1:
				m_Creatures[i] = new Ghost(m_Parent.m_Wt, m_Parent.m_Stage, m_Parent.m_Camera, m_Parent.m_ResourcePool);
				break;

			case 2:
				m_Creatures[i] = new Robot(m_Parent.m_Wt, m_Parent.m_Stage, m_Parent.m_Camera, m_Parent.m_ResourcePool);
				break;

			case 3:
				m_Creatures[i] = new Centipede(m_Parent.m_Wt, m_Parent.m_Stage, m_Parent.m_Camera, m_Parent.m_ResourcePool, 7);
				break;

			case 4:
				m_Creatures[i] = new Spawn(m_Parent.m_Wt, m_Parent.m_Stage, m_Parent.m_Camera, m_Parent.m_ResourcePool);
				break;
			}
			
			// New creatures take the current 3D setting, so changing maze keeps the view mode.
			m_Creatures[i].Set3dMode(m_3dModeOn);
		}
	}

	// ---------------------------------------------------------------------------------
	private void SetGameMode(int gameMode)
	{
		m_GameMode = gameMode;

		// Any mode with bit 64 or bit 128 (such as 72, 168 or 1192) restarts the 2000 ms pause,
		// including one set while a pause is already running.
		if (ModeActive(72) || ModeActive(128))
			m_PauseTime = 2000;
	}
	
	// ---------------------------------------------------------------------------------
	public void UpdateCamera(int deltaTime)
	{
		WTVector3D rot;
		float		x, y, z;

		rot = m_Player1.GetPlayerContainer().getOrientationVector();
		
		// The player's Y maps to world y; the pig stands at world z 0.
		x = m_Parent.m_Math.Get3dX(m_Player1.GetX(), 16);	// converts to world coordinates
		y = m_Parent.m_Math.Get3dY(m_Player1.GetY(), 16);
		z = 0;
		
		m_Camera.Update(m_Parent.m_Camera, deltaTime, rot, x, y, z);
	}

	// ---------------------------------------------------------------------------------
	private boolean ModeActive(int mode)
	{
		// Returns true if any bit of the given mask is set, so a combined mask would mean "any of
		// these".
		if ((m_GameMode & mode) != 0)
			return true;

		return false;
	}


}
