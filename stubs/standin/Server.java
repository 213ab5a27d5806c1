// The start of the stand-in dedicated server (stubs/, not part of the mod): boots the mod, loads the worlds,
// then runs each line of standard input as a command until "stop".
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class Server
{
    public static void main(String[] args) throws IOException
    {
        Host.loadMod(Side.SERVER);
        MinecraftServer server = Host.startServer();
        System.out.println("Done! Type a command (gz list default), or stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Here stop never reaches the command manager, unlike vanilla's stop command.
        while ((line = in.readLine()) != null && !line.trim().replaceFirst("^/", "").equals("stop"))
        {
            if (!line.trim().isEmpty())
            {
                server.func_71187_D().func_71556_a(server, line);
            }
        }
        Host.stopServer(server);
        System.out.println("Stopped");
    }
}
