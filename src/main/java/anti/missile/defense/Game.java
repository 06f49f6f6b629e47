/*
 * Ties one game together. Game holds the missiles, level and score read-outs, the player's side
 * and the opponent, and passes each tick and draw on to them. On a tick the opponent moves first,
 * then the player. When every city is down, it stores the high score and asks the activity to end
 * the game. When the opponent reports its wave over, it raises the level and starts a new wave.
 */
package anti.missile.defense;

import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;

import anti.missile.Element;
import anti.missile.defense.views.Level;
import anti.missile.defense.views.Score;

/**
 * One game: the read-outs, the Player and the Opponent. A tick moves them on, raises the level when
 * a wave is spent, and ends the game when every city is dead.
 */
public class Game extends Element {
	/**
	 * Public and static, so tests replace it with a seeded generator and the waves repeat.
	 */
	public static Random randomGenerator = new Random();

	Readout missiles;
	Readout level;
	private Readout score;
	private MIntercept mintercept;
	private Player player;
	private Opponent opponent;

	public Game(MIntercept mintercept, Level view) {
		this.mintercept = mintercept;
		// Opponent's constructor reads the wave size from missiles and level, so they come first.
		missiles = new Readout(mintercept, "Missiles", mintercept.getWidth() / 6);
		// The three read-outs are centred at 1/6, 1/2 and 5/6 of the width, the middles of three
		// equal columns.
		level = new Readout(mintercept, "Level", mintercept.getWidth() / 2);
		score = new Readout(mintercept, "Score", mintercept.getWidth() * 5 / 6);
		level.reset(1);
		player = new Player(this, mintercept, view);
		opponent = new Opponent(mintercept, view, this);
	}

	public Readout getMissiles() {
		return missiles;
	}

	public Readout getScore() {
		return score;
	}

	public Player getPlayer() {
		return player;
	}

	public void award(int points) {
		score.alter(points);
	}

	/** Whether x, y lies inside one of the player's blasts. */
	public boolean inExplosion(float x, float y) {
		return player.inExplosion(x, y);
	}

	/** Starts a game at level 1 with a score of 0 and every city up. */
	public void reset() {
		level.reset(1);
		score.reset(0);
		player.reset();
		opponent.reset();
	}

	@Override
	public boolean tick() {
		boolean inplay = opponent.tick();
		if (player.tick()) {
			// every city is dead
			storeHighScore();
			mintercept.endGame();
		} else if (!inplay) {
			// the wave is spent: the next one is larger and faster
			level.alter(1);
			opponent.reset();
		}
		return true;
	}

	/**
	 * Puts the score into the five stored high scores, best first; the lower ones move down and the
	 * last drops out. Score.newHighScore says whether it got in.
	 */
	private void storeHighScore() {
		SharedPreferences prefs = mintercept.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int carried = score.getValue();
		// A score equal to the fifth entry still ranks in, but it does not count as new.
		Score.newHighScore = carried > prefs.getInt("high5", 0);
		for (int rank = 1; rank <= 5; rank++) {
			int stored = prefs.getInt("high" + rank, 0);
			// Each rank keeps the larger value and passes the smaller one down. For example, 25
			// against 50, 40, 30, 20, 10 stores 50, 40, 30, 25, 20 and drops 10.
			editor.putInt("high" + rank, Math.max(carried, stored));
			carried = Math.min(carried, stored);
		}
		editor.commit();
	}

	@Override
	public void draw(Canvas c, Layer layer) {
		player.draw(c, layer);
		opponent.draw(c, layer);
		missiles.draw(c, layer);
		level.draw(c, layer);
		score.draw(c, layer);
	}
}
