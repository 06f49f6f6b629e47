/*
 * Runs the enemy side of a round: a fixed pool of ten missiles is recycled while a per-round
 * budget, held in game.missiles, counts down as each missile is launched. tick waits a random
 * countdown, claims the first idle missile in the pool, then ticks every missile. Each missile
 * picks its path on its first tick, flies straight, and explodes on a city, on the ground or
 * inside a point reported by game.inExplosion. tick reports the round as live while budget remains
 * or any missile is still flying or exploding. draw is called once per layer, and each missile
 * draws its trail, body or explosion for that layer.
 */
package anti.missile.defense;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import anti.missile.Element;

public class Opponent extends Element {
	/**
	 * Shared by every missile's live trail; its shader is replaced before each trail is drawn.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Missile[] missiles;
	private Game game;
	/**
	 * Ticks left before the next launch attempt.
	 */
	private int timer;
	
	public Opponent(MIntercept context, View view, Game game) {
		this.game = game;
		// At most ten missiles can be airborne at once, whatever the budget.
		missiles = new Missile[10];
		for(int i = 0; i != missiles.length; i++) {
			missiles[i] = new Missile(this, game, context, view);
		}

		reset();
	}

	public Missile[] getMissiles() {
		return missiles;
	}

	public void reset() {
		timer = 5;
		// The budget grows by two per level: level 2 gives 7 missiles.
		game.missiles.reset(3 + 2 * game.level.getValue());
	}
	
	@Override
	public boolean tick() {
		boolean inplay = game.missiles.getValue() > 0;
		// When no missile is idle, the countdown stays at zero or below, so a launch is retried on
		// every tick until one frees up.
		if(timer <= 0 && inplay) {
			for(Missile m : missiles) {
				if(m.reset() == true) {
					game.missiles.alter(-1);
					// The next gap is 2 to 81 - 8 * level ticks; level 3 gives 2..57, and from
					// level 10 the floor of 5 keeps it at 2..6.
					timer = Game.randomGenerator.nextInt(Math.max( 80 - 8 * game.level.getValue(), 5)) + 2;
					break;
				}
			}
		} else {
			timer--;
		}
		
		// is a missile inplay?
		for(Missile missile : missiles) {
			// Every missile is ticked even after the budget is spent, so missiles in flight
			// finish.
			if(missile.tick()) {
				inplay = true;
			}
		}
		return inplay;
	}

	@Override
	public void draw(Canvas c, Layer layer) {
		for(Missile m : missiles) {
			m.draw(c, layer);
		}
	}
	
	private class Missile extends Element {
		private boolean inuse;
		private boolean exploding;
		private boolean firstDraw;
		/**
		 * Trail fade counter; it is 8 at launch and is lowered in draw only once the missile
		 * explodes.
		 */
		private int fade;
		private Opponent opponent;
		/**
		 * Current position (cx, cy), launch point (sx, sy), target x, and per-tick velocity (dx,
		 * dy); a dy of 0 with no explosion marks a claimed missile that has not picked its path
		 * yet.
		 */
		private float dx, dy, cx, cy, sx, sy, tx;
		private Game game;
		private View view;
		private Explosion explosion;
		/**
		 * Flips on every body draw, so the cyan thruster dot and the saved old position update
		 * every second frame.
		 */
		private boolean check;
		private float oldCx, oldCy;
		Paint thrusterPaint;
		Paint blackPaint;
		LinearGradient lg;
		
		private MIntercept context;

		public Missile(Opponent opponent, Game game, MIntercept context, View view) {
			this.context = context;
			this.opponent = opponent;
			this.game = game;
			this.view = view;
			inuse = false;
			exploding = false;
			dx = 0;
			dy = 0;
			check = true;
			blackPaint = new Paint();
			blackPaint.setColor(Color.BLACK);
			thrusterPaint = new Paint();
			thrusterPaint.setColor(Color.CYAN);
			firstDraw = true;
			
			explosion = new Explosion(game, 10, Layer.MISSILES);
		}

		/**
		 * Claims this missile only if it is idle and returns whether it did; dy is cleared here,
		 * so the path is chosen on the next tick.
		 */
		public boolean reset() {
			boolean retval = true;
			if(!inuse) {
				fade = 8;
				dy = 0;
				dx = 0;
				inuse = true;
				exploding = false;
				check = true;
				firstDraw = true;
			} else {
				retval = false;
			}
			return retval;
		}
		
		@Override
		public boolean tick() {
			if(inuse) {
				if(dy == 0 && !exploding) {
					// generate the velocity for the missile
					dx = 0;
					// Falls faster with level: level 5 gives 3 px per tick.
					dy = 2 + game.level.getValue()/5.0f;
					
					// generate the missile start point
					sx = Game.randomGenerator.nextInt(view.getWidth());
					sy = game.missiles.getTotalHeight() + 1;
					// About one launch in six splits off the first other missile still flying,
					// starting at its current position at 1.5 times the speed, e.g. 3 becomes 4.5.
					if(Game.randomGenerator.nextInt(6) == 1) {
						for(Missile m : opponent.getMissiles()) {
							if(m != this && m.inuse && !m.exploding) {
								sx = m.cx;
								sy = m.cy;
								
								// Increase speed of MIRV
								dy = (float)(dy * 1.5);
								
								break;
							}
						}
					}
					
					cx = sx;
					cy = sy;
					
					// generate the missiles target coordinates
					tx = Game.randomGenerator.nextInt(view.getWidth());
					
					// generate dx in proportion to dy
					dx = dy * (tx - sx)/(view.getHeight() - sy);

					// play launch sound
					context.sounds.play(R.raw.missile_launch);
				}
				
				
				// move the missile closer to its target
				cx += dx;
				cy += dy;
				
				// Inside the bottom 20 px only city and ground hits are checked; game.inExplosion
				// is not consulted there.
				if(!exploding && cy >= view.getHeight() - 20) {
					// check if the missile has hit a city			
					City struck = game.getPlayer().struckCity(cx, cy);
					if(struck != null) {
						exploding = true;
						explosion.reset(cx, cy);
						// city killed by missile.
					} else if(cy >= view.getHeight() - 3) {
						// missle hit ground
						dy = 0;
						dx = 0;
						exploding = true;
						explosion.reset(cx, cy);
						// Reaching the ground costs 3 points per level.
						game.award(-3 * game.level.getValue());
						context.sounds.play(R.raw.missile_destroyed);
						
					}
				} else if(!exploding && game.inExplosion(cx, cy)) {
					exploding = true;
					explosion.reset(cx, cy);
					game.getPlayer().hit();
					context.sounds.play(R.raw.missile_destroyed);
				}
				
				if(exploding == true) {
					// the missile stays in use until its explosion is over
					inuse = explosion.tick();
				}

			}
			
			return inuse;
		}

		@Override
		public void draw(Canvas c, Layer layer) {
			if(inuse) {
				
				if(layer == Layer.TRAILS) {
				
					// fade-- != 8 is false on the first exploding draw, which drops fade to 7 and
					// still draws the live trail; later draws lower fade twice each, giving faded
					// trails at 6, 4 and 2 and none after.
					if(exploding && fade-- != 8) {
						// fading missile exhaust trail
						if(fade > 0) {
							Paint newP = new Paint();
							// Alpha rises with fade: fade 4 gives 0x07FFFFFF + 0x80000000 =
							// 0x87FFFFFF, and fade 2 gives 0x43FFFFFF.
							int fadedWhite = fade*0x02000000-1;
							fadedWhite += fade*0x20000000;
							newP.setColor(fadedWhite);
							LinearGradient fadedGradient = new LinearGradient(cx,cy,sx,sy,Color.WHITE,fadedWhite,Shader.TileMode.CLAMP);
							newP.setShader(fadedGradient);
							c.drawLine(sx, sy, cx, cy, newP);
							fade--;
						}
					} else {

						// radioactive trail
						lg = new LinearGradient(cx,cy,sx,sy,Color.WHITE,0x0fffffff,Shader.TileMode.CLAMP);
						Opponent.paint.setShader(lg);

						c.drawLine(sx, sy, cx, cy, Opponent.paint);
					}
					
				} else if(layer == Layer.MISSILES) {
					if(!exploding) {
						// if the missile is not exploding, draw it's new position.
						Opponent.paint.setColor(Color.WHITE);
						// The first draw after launch only records the position; after that the
						// cyan dot marks the previously saved point, which is refreshed on every
						// second draw through check.
						if(firstDraw == true){
							c.drawCircle(cx, cy, 2, blackPaint);
							oldCx = cx;
							oldCy = cy;
							firstDraw = false;
						} else {
							c.drawCircle(cx, cy, 2, blackPaint);
							if(check == true){
								c.drawCircle(oldCx, oldCy, 2, thrusterPaint);
								oldCx = cx;
								oldCy = cy;
								check = false;								
							} else {
								check = true;
							}
						}
					}
				}
				// this ensure the explosion is drawn in the correct layer.
				explosion.draw(c, layer);
			}
		}
	}
}
