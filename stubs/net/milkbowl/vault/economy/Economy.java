// Stand-in for Vault's Economy (Vault is another plug-in, not served here): a balance per player.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	public double getBalance(Player player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }
	public boolean has(Player player, double amount) { return getBalance(player) >= amount; }
	public void withdrawPlayer(Player player, double amount) { depositPlayer(player, -amount); }
	public void depositPlayer(Player player, double amount) { balances.put(player.getUniqueId(), getBalance(player) + amount); }
}
