/*
 * Draws the screen for ContainerOxygenMachine, using the vanilla dispenser texture as the
 * background and the names from the tile entity and the player inventory as labels.
 */
package me.spacebuilder2020.mc.gravityzones.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GuiOxygenMachine extends GuiContainer
{
    private IInventory playerInv;
    private TileEntity te;

    public GuiOxygenMachine(IInventory playerInv, TileEntity te)
    {
        super(new ContainerOxygenMachine(playerInv, te));
        this.playerInv = playerInv;
        this.te = te;
        // These two sizes are reused below, as the width and height passed to the background draw
        // and in the label y-offset 166 - 96 + 2 = 72.
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(new ResourceLocation("minecraft:textures/gui/container/dispenser.png"));
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = this.te.func_145748_c_().func_150260_c();
        // Subtracting half the text width from 88, which is half of 176, centres the title
        // horizontally.
        this.field_146289_q.func_78276_b(title, 88 - this.field_146289_q.func_78256_a(title) / 2, 6, 4210752);
        this.field_146289_q.func_78276_b(this.playerInv.func_145748_c_().func_150260_c(), 8, this.field_147000_g - 96 + 2, 4210752);
    }

}
