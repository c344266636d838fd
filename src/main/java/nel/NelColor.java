/*
 * Screen that edits one of the five config colors with hue, saturation and brightness sliders.
 * Each slider move writes the color into the config and saves it, and closing applies it once more
 * before returning to the settings screen.
 */
package nel;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NelColor extends Screen {
    /**
     * role 0–3 selects passive, neutral, hostile or player, and any other role selects background.
     * The HSB fields lie in 0..1.
     */
    final NelSettings parent; final int role; float hue,saturation,brightness;
    /**
     * The current ARGB value is split into RGB channels and converted to HSB, so alpha is ignored.
     */
    public NelColor(NelSettings parent,int role){super(Component.literal("Elegir color · "+new String[]{"Pacífico","Neutral","Hostil","Jugador","Fondo"}[role]));this.parent=parent;this.role=role;int c=selected();float[] hsb=Color.RGBtoHSB(c>>16&255,c>>8&255,c&255,null);hue=hsb[0];saturation=hsb[1];brightness=hsb[2];}
    int selected(){NelClient.Config c=NelClient.config;return switch(role){case 0->c.passive;case 1->c.neutral;case 2->c.hostile;case 3->c.player;default->c.background;};}
    /**
     * HSBtoRGB sets alpha to 0xFF, so the stored color is always opaque. The config file is saved
     * on every call.
     */
    void apply(){int rgb=Color.HSBtoRGB(hue,saturation,brightness);NelClient.Config c=NelClient.config;switch(role){case 0->c.passive=rgb;case 1->c.neutral=rgb;case 2->c.hostile=rgb;case 3->c.player=rgb;default->c.background=rgb;}NelClient.save();}
    /**
     * Each slider starts at its current value. The channel copy gives each slider its own index
     * for the lambda.
     */
    protected void init(){int x=width/2-120,y=height/2-30;String[] labels={"Tono","Intensidad","Luminosidad"};float[] vals={hue,saturation,brightness};for(int i=0;i<3;i++){int channel=i;addRenderableWidget(new AbstractSliderButton(x,y+i*32,240,20,Component.literal(labels[i]),vals[i]){protected void updateMessage(){setMessage(Component.literal(labels[channel]));}protected void applyValue(){switch(channel){case 0->hue=(float)value;case 1->saturation=(float)value;case 2->brightness=(float)value;}apply();}});}addRenderableWidget(Button.builder(Component.literal("Listo"),b->onClose()).bounds(x,y+111,240,20).build());}
    /**
     * A swatch previews the stored color. Below it, a 240-column hue strip uses hue i/239, so it
     * runs from 0 to 1.
     */
    @Override public void extractRenderState(GuiGraphicsExtractor g,int mx,int my,float dt){super.extractRenderState(g,mx,my,dt);int x=width/2-120,y=height/2-30;g.centeredText(font,title,width/2,y-67,-1);g.fill(x,y-45,x+240,y-21,selected());for(int i=0;i<240;i++)g.fill(x+i,y-9,x+i+1,y-3,Color.HSBtoRGB(i/239f,1,1));if(Boolean.getBoolean("nel.showcase"))g.text(font,"FPS "+minecraft.getFps(),8,height-13,-1);}
    @Override public void onClose(){apply();minecraft.gui.setScreen(parent);} @Override public boolean isPauseScreen(){return false;}
}
