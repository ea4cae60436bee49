// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

public class Economy {
	private final Map<UUID, Double> balances = new HashMap<>();

	public double getBalance(Player player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }
	public boolean has(Player player, double amount) { return getBalance(player) >= amount; }
	/**
	 * Void here; Vault's withdrawPlayer returns an EconomyResponse.
	 */
	public void withdrawPlayer(Player player, double amount) { depositPlayer(player, -amount); }
	public void depositPlayer(Player player, double amount) { balances.put(player.getUniqueId(), getBalance(player) + amount); }
}
