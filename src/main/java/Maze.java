/*
 * Keeps the current maze index and redraws the walls into the wall bitmap whenever it changes. It
 * also hands that maze's data to Food, which draws the pellets into the food bitmap. Set3dMode
 * always shows either the two camera drops or the 3D wall container, never both, and passes the
 * mode on to Food. EatFood adds whatever Food.Eat returns to the Score. Destructor must be the
 * last call, because it releases Food, the container, the drops and the bitmaps, and clears the
 * parent link.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTModel;

/**
 * The maze being played: its walls, drawn into a bitmap that is a drop of the game camera in 2D and
 * the texture of a plane in 3D, and its pellets, which Food draws into a second bitmap and plane.
 * The points of the pellets eaten are kept in a Score.
 */
public class Maze
	implements MazeConstants
{
	/**
	 * Supplies the WT, camera and stage. Destructor clears it, after which no other method can
	 * run.
	 */
	private Main			m_Parent;
	/**
	 * Index into MAZE_DATA. IsOpen and DrawWalls read the walls of this maze, so it must be set
	 * before either runs.
	 */
	private int				m_Maze;
	private Food			m_Food;
	private Score			m_Score = new Score();

	/**
	 * Sized at 24 pixels per cell, the same scale MathLib and DrawWalls use.
	 */
	private WTBitmap		m_WallBitmap;
	private WTBitmap		m_FoodBitmap;
	private WTDrop			m_WallDrop;
	private WTDrop			m_FoodDrop;
	private WTModel			m_WallModel;
	private WTContainer		m_WallContainer;

	public Maze( Main a_Parent )
	{
		WT		wt = a_Parent.m_Wt;

		m_Parent = a_Parent;

		// Both drops go behind every other drop of the game view. Black is the floor of the wall
		// bitmap and the erase colour of the pellet bitmap, so it is the colour key of both.
		m_WallBitmap = wt.createBlankBitmap( MAZE_WIDTH * 24, MAZE_HEIGHT * 24 );
		m_WallBitmap.setColorKey( 0, 0, 0 );
		m_FoodBitmap = wt.createBlankBitmap( MAZE_WIDTH * 24, MAZE_HEIGHT * 24 );
		// Clears the new pellet bitmap to black, which the colour key set next makes see-through.
		m_FoodBitmap.setColor( 0, 0, 0 );
		m_FoodBitmap.setColorKey( 0, 0, 0 );
		m_FoodDrop = m_Parent.m_Camera.addDrop( m_FoodBitmap, false );
		m_WallDrop = m_Parent.m_Camera.addDrop( m_WallBitmap, false );

		// The walls' plane lies like the food plane, just in front of it.
		m_WallModel = wt.createPlane( 138.59999f, 112.2f, true );
		m_WallModel.setMaterial( 255, 255, 255, 0, 0, 0, 0 );
		m_WallModel.setTexture( m_WallBitmap );
		m_WallContainer = wt.createContainer();
		// Turned 180 degrees about y, like the food plane, so the maze's left edge is at +x as
		// Get3dX expects.
		m_WallContainer.setOrientation( 0, 1, 0, 180 );
		m_WallContainer.attach( m_WallModel );
		m_Parent.m_Stage.addObject( m_WallContainer );
		// Same x and y as MathLib's plane centre, 19.25 and -6.
		m_WallContainer.setAbsolutePosition( 19.25f, -6.0f, -0.5f );

		m_Maze = 0;
		DrawWalls();
		// Food is built only after the maze index is set, because it receives that maze's rows.
		m_Food = new Food( m_Parent, m_FoodBitmap, MAZE_DATA[ m_Maze ] );

		// Starts in 2D: the drops are shown and the wall plane is hidden.
		Set3dMode( false );
	}

	public void SetMaze( int a_Maze )
	{
		m_Maze = a_Maze;
		DrawWalls();
		// Food restarts from the new maze's data, so its pellets match the walls just drawn.
		m_Food.Reset( MAZE_DATA[ m_Maze ] );
	}

	// After the last maze comes the first.
	public void NextMaze()
	{
		// With three mazes, maze 2 goes to (2 + 1) % 3 = 0.
		SetMaze( ( m_Maze + 1 ) % MAZE_DATA.length );
	}

	public int GetMaze()
	{
		return m_Maze;
	}

	public int GetMazeCount()
	{
		return MAZE_DATA.length;
	}

	// Whether the cell is inside the maze and not a wall
	public boolean IsOpen( int a_Column, int a_Row )
	{
		// Bounds are tested first, so the array is never indexed outside it. Column -1 or
		// MAZE_WIDTH returns false, so the outside counts as closed. Inside, a cell holding 3 is a
		// wall and any other value is open.
		return a_Column >= 0 && a_Column < MAZE_WIDTH && a_Row >= 0 && a_Row < MAZE_HEIGHT
			&& MAZE_DATA[ m_Maze ][ a_Row ][ a_Column ] != 3;
	}

	public void Update( int a_Delta )
	{
		m_Food.Update( a_Delta );
	}

	// Eats the pellet under the pixel x, y, if any, and keeps its points.
	public void EatFood( int a_X, int a_Y )
	{
		// Maze keeps no count of its own; the Score gets exactly what Food.Eat returns for that
		// pixel.
		m_Score.AddToScore( m_Food.Eat( a_X, a_Y ) );
	}

	public int GetScore( boolean a_Reset )
	{
		return m_Score.GetScore( a_Reset );
	}

	public void SetScore( int a_Score )
	{
		m_Score.SetScore( a_Score );
	}

	// True when no pellet is left
	public boolean IsComplete()
	{
		// Completion depends only on Food's count, not on the walls.
		return m_Food.GetFoodCount() == 0;
	}

	public boolean BigFoodMode()
	{
		return m_Food.BigFoodMode();
	}

	public void ClearBigFoodMode()
	{
		m_Food.ClearBigFoodMode();
	}

	public void Set3dMode( boolean a_3dModeOn )
	{
		m_Food.Set3dMode( a_3dModeOn );
		// The plane and the two drops always get opposite visibility, so exactly one view of the
		// maze shows.
		m_WallContainer.setVisible( a_3dModeOn );
		m_WallDrop.setVisible( !a_3dModeOn );
		m_FoodDrop.setVisible( !a_3dModeOn );
	}

	public void Destructor()
	{
		// Each part is released under its own null check, so a second call releases nothing again
		// and only clears m_Parent.
		if( m_Food != null )
		{
			m_Food.Destructor();
			m_Food = null;
		}

		if( m_WallContainer != null )
		{
			// Removed from the stage before it is detached.
			m_Parent.m_Stage.removeObject( m_WallContainer );
			m_WallContainer.detach();
			m_WallContainer = null;
			m_WallModel = null;
		}

		// The food drop and both bitmaps are released under the wall drop's check, because the
		// constructor creates all four together.
		if( m_WallDrop != null )
		{
			m_Parent.m_Camera.removeDrop( m_WallDrop );
			m_WallDrop.detach();
			m_WallDrop = null;
			m_WallBitmap.destroy();
			m_WallBitmap = null;

			m_Parent.m_Camera.removeDrop( m_FoodDrop );
			m_FoodDrop.detach();
			m_FoodDrop = null;
			m_FoodBitmap.destroy();
			m_FoodBitmap = null;
		}

		m_Parent = null;
	}

	// Clears the wall bitmap to the floor's black and fills each wall cell blue.
	private void DrawWalls()
	{
		// Clearing first matters: without it, walls of the previous maze would stay where the new
		// one is open.
		m_WallBitmap.setColor( 0, 0, 0 );
		m_WallBitmap.setDrawColor( 0, 0, 255 );
		for ( int row = 0; row < MAZE_HEIGHT; row++ )
		{
			for ( int column = 0; column < MAZE_WIDTH; column++ )
			{
				// IsOpen reads m_Maze, so the walls drawn are always the current maze's, one 24 by
				// 24 square per wall cell.
				if ( !IsOpen( column, row ) )
					m_WallBitmap.drawFillRect( column * 24, row * 24, 24, 24 );
			}
		}
	}
}
