package net.mcreator.diumstream;

import java.util.UUID;

import net.mcreator.diumstream.entity.HoverboardEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registered on the mod bus, so only the setup event below reaches this class. The gameplay
 * handlers live in the nested class on the default bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class HoverboardConduire {
	public HoverboardConduire() {
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new HoverboardConduire();
	}

	/**
	 * Written by the server tick handler and read by HoverboardOverlay. These fields are static,
	 * so one set of values serves every rider.
	 */
	public static double currentSpeed = 0.0;
	private static double previousX = 0;
	private static double previousZ = 0;
	/**
	 * 0 means "no sample yet". The next mounted tick sets the baseline position and tick.
	 */
	private static long previousTick = 0;
	/**
	 * The rider whose ticks set the baseline; only that player's ticks off the board clear it.
	 */
	private static UUID sampledRider;
	public static double currentDisplaySpeed = 0.0;

	/**
	 * These cap the displayed speed only. Motion is limited by the 0.6 and 0.2 values in
	 * onPlayerTick.
	 */
	private static final double MAX_SPEED_FORWARD = 30.0;
	private static final double MAX_SPEED_BACKWARD = 10.0;
	/**
	 * Per-tick change in blocks per tick. Going from 0 to 0.6 takes 12 ticks; slowing from 0.6 to
	 * 0 takes 20 ticks.
	 */
	private static final double ACCELERATION = 0.05;
	private static final double DECELERATION = 0.03;

	@Mod.EventBusSubscriber
	private static class HoverboardConduireForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}

		@SubscribeEvent
		public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
			// Motion is set only on the logical server, so client-side ticks change nothing here.
			if (event.side == LogicalSide.SERVER && event.phase == TickEvent.Phase.END) {
				Player player = event.player;

				if (player != null && player.m_20159_()) {
					Entity vehicle = player.m_20202_();
					if (vehicle instanceof HoverboardEntity hoverboard) {

						float yaw = player.m_146908_();
						float forward = player.f_20902_;
						float strafe = player.f_20900_;

						double maxSpeedForward = 0.6;
						double maxSpeedBackward = 0.2;
						double targetSpeed;

						// Forward input is scaled by 0.6 and backward input by 0.2, so reversing
						// is a third as fast. A forward value of 0.5 gives a target of 0.3.
						if (forward >= 0) {
							targetSpeed = Math.min(forward, 1.0) * maxSpeedForward;
						} else {
							targetSpeed = Math.max(forward, -1.0) * maxSpeedBackward;
						}

						double currentMotionX = hoverboard.m_20184_().f_82479_;
						double currentMotionZ = hoverboard.m_20184_().f_82481_;
						// Only the part along the board's facing, set last tick, counts: the strafe part
						// is set anew each tick. Its sign tells whether the board is going backward.
						double boardYaw = Math.toRadians(hoverboard.m_146908_());
						double currentForwardSpeed = -currentMotionX * Math.sin(boardYaw) + currentMotionZ * Math.cos(boardYaw);
						double currentHorizontalSpeed = Math.abs(currentForwardSpeed);
						double targetHorizontalSpeed = Math.abs(targetSpeed);

						double newHorizontalSpeed;
						// Speed moves toward the target by at most one step per tick and never
						// overshoots it.
						if (targetHorizontalSpeed > currentHorizontalSpeed) {
							newHorizontalSpeed = Math.min(currentHorizontalSpeed + ACCELERATION, targetHorizontalSpeed);
						} else if (targetHorizontalSpeed < currentHorizontalSpeed) {
							newHorizontalSpeed = Math.max(currentHorizontalSpeed - DECELERATION, targetHorizontalSpeed);
						} else {
							newHorizontalSpeed = currentHorizontalSpeed;
						}

						double strafeSpeed = strafe * 0.3;
						double forwardX = -Math.sin(Math.toRadians(yaw));
						double forwardZ = Math.cos(Math.toRadians(yaw));
						double strafeX = Math.cos(Math.toRadians(yaw));
						double strafeZ = Math.sin(Math.toRadians(yaw));

						// The magnitude is always non-negative. The sign of the target picks
						// whether the board moves along the facing or against it; with no input
						// it keeps the way it is going while it slows down.
						double directionMultiplier = targetSpeed > 0 || (targetSpeed == 0 && currentForwardSpeed >= 0) ? 1.0 : -1.0;
						double motionX = forwardX * newHorizontalSpeed * directionMultiplier + strafeX * strafeSpeed;
						double motionZ = forwardZ * newHorizontalSpeed * directionMultiplier + strafeZ * strafeSpeed;

						// Vertical motion is forced to 0 each tick, and the board turns to the
						// rider's yaw.
						hoverboard.m_20334_(motionX, 0.0, motionZ);
						hoverboard.m_146922_(player.m_146908_());
						hoverboard.f_19789_ = 0.0F;
						double currentX = hoverboard.m_20185_();
						double currentZ = hoverboard.m_20189_();

						// Takes the first sample after mounting so the first reading does not
						// measure from a stale position.
						if (previousTick == 0) {
							previousX = currentX;
							previousZ = currentZ;
							previousTick = event.player.f_19797_;
							sampledRider = player.m_20148_();
						}

						long tickDelta = event.player.f_19797_ - previousTick;

						// Sample the travelled distance about once per second and convert it to km/h
						if (tickDelta >= 20) {
							double distanceX = currentX - previousX;
							double distanceZ = currentZ - previousZ;
							double distance = Math.sqrt(distanceX * distanceX + distanceZ * distanceZ);
							// Example: 10 blocks in 20 ticks is 10 blocks/s, or 36 km/h. The value
							// is then capped at 30 forward or -10 backward.
							double seconds = tickDelta / 20.0;
							double blocksPerSecond = distance / seconds;
							double kmPerHour = blocksPerSecond * 3600.0 / 1000.0;
							double rawSpeed;

							if (forward < 0) {
								rawSpeed = Math.max(-MAX_SPEED_BACKWARD, -kmPerHour);
							} else {
								rawSpeed = Math.min(MAX_SPEED_FORWARD, kmPerHour);
							}

							// Eases the display 20% of the way per sample. Going from 0 to 30
							// shows 6 after the first sample. Within 0.1 of the target, it snaps
							// to the exact value.
							if (Math.abs(rawSpeed - currentDisplaySpeed) > 0.1) {
								currentDisplaySpeed += (rawSpeed - currentDisplaySpeed) * 0.2;
							} else {
								currentDisplaySpeed = rawSpeed;
							}

							currentSpeed = currentDisplaySpeed;
							previousX = currentX;
							previousZ = currentZ;
							previousTick = event.player.f_19797_;
						}
					}
				} else if (player != null && player.m_20148_().equals(sampledRider)) {
					// The sampled rider's tick without a ridden vehicle clears the readout and
					// restarts sampling; other players' ticks leave it alone.
					currentSpeed = 0.0;
					currentDisplaySpeed = 0.0;
					previousTick = 0;
				}
			}
		}
	}
}
