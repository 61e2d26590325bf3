// Stand-in for Minecraft's client: the host builds it with the user it started the client with.
package net.minecraft.client;

public class Minecraft {
    private static Minecraft instance;
    private final User user;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }
}
