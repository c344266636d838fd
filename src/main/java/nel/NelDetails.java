/*
 * Paged detail sheet for one entity. On every frame it rebuilds its lines: server facts if they
 * are fresh, otherwise a notice, then the entity's equipment and two fixed notes. It then slices
 * the current page out of them.
 */
package nel;

import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class NelDetails extends Screen {
    /**
     * "Siguiente" can push page past the last page, and the next render clamps it.
     */
    final LivingEntity entity; int page;
    public NelDetails(LivingEntity entity){super(Component.literal("Ficha de " + entity.getDisplayName().getString()));this.entity=entity;}
    protected void init(){addRenderableWidget(Button.builder(Component.literal("Anterior"),b->page=Math.max(0,page-1)).bounds(width/2-155,height-31,95,20).build());addRenderableWidget(Button.builder(Component.literal("Siguiente"),b->page++).bounds(width/2-50,height-31,95,20).build());addRenderableWidget(Button.builder(Component.literal("Cerrar"),b->onClose()).bounds(width/2+55,height-31,95,20).build());}
    /**
     * Because facts expire after 1.5 s, the sheet falls back to the notice when replies stop.
     * Attribute ids resolve to translated names, or stay raw if unregistered. Durability shows
     * remaining/max, so 250 max with 50 damage gives 200/250. per = max(3,(height-98)/13), so a
     * height of 360 gives 20 lines per page, and pages is the rounded-up quotient, at least 1.
     */
    @Override public void extractRenderState(GuiGraphicsExtractor g,int mx,int my,float dt){super.extractRenderState(g,mx,my,dt);LensFacts f=NelClient.facts(entity);ArrayList<String> lines=new ArrayList<>();lines.add("Tipo: "+BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));lines.add("Disposición: "+NelClient.kind(entity));if(f!=null){lines.add(String.format(Locale.ROOT,"Vida: %.1f / %.1f   Absorción: %.1f",f.health(),f.maxHealth(),f.absorption()));if(entity instanceof Player)lines.add("Muertes de jugadores causadas: "+f.kills());lines.add("ATRIBUTOS · valores actuales del servidor");for(var a:f.attributes().entrySet()){Attribute attr=BuiltInRegistries.ATTRIBUTE.getValue(Identifier.parse(a.getKey()));String label=attr!=null?Component.translatable(attr.getDescriptionId()).getString():a.getKey();lines.add(label+": "+NelClient.number(a.getValue()));}lines.add("EFECTOS");if(f.effects().isEmpty())lines.add("Sin efectos activos");else f.effects().forEach(e->lines.add(NelClient.effectText(e)));}else{lines.add("NEL en el servidor permite consultar todos los atributos.");lines.add("Sin datos del servidor: no se inventan valores.");}lines.add("EQUIPO");for(EquipmentSlot slot:EquipmentSlot.VALUES){ItemStack item=entity.getItemBySlot(slot);if(!item.isEmpty())lines.add(slotName(slot)+": "+item.getHoverName().getString()+(item.isDamageableItem()?" · "+(item.getMaxDamage()-item.getDamageValue())+"/"+item.getMaxDamage():""));}lines.add("* Ataque es un atributo, no una predicción de daño final.");lines.add("* Velocidad es el atributo interno, no bloques por segundo.");int per=Math.max(3,(height-98)/13),pages=Math.max(1,(lines.size()+per-1)/per);page=Math.clamp(page,0,pages-1);int x=Math.max(12,width/2-225);g.fill(x-8,20,width-x+8,height-40,0xE8151B29);g.centeredText(font,title,width/2,28,NelClient.color(entity));g.centeredText(font,"Página "+(page+1)+" / "+pages,width/2,43,0xFFA8B8C8);for(int i=0;i<per&&page*per+i<lines.size();i++)g.text(font,font.plainSubstrByWidth(lines.get(page*per+i),width-x*2),x,62+i*13,0xFFE1E7EF);if(Boolean.getBoolean("nel.showcase"))g.text(font,"FPS "+minecraft.getFps(),8,height-13,-1);}
    /**
     * A switch expression over an enum must cover every constant, so a new slot constant would
     * stop compilation until it is added here.
     */
    static String slotName(EquipmentSlot slot){return switch(slot){case MAINHAND->"Mano principal";case OFFHAND->"Mano secundaria";case HEAD->"Cabeza";case CHEST->"Pecho";case LEGS->"Piernas";case FEET->"Pies";case BODY->"Armadura corporal";case SADDLE->"Montura";};}
    @Override public boolean isPauseScreen(){return false;}
}
