/*
 * Holds one numbered event of an agenda with two stored times. getNext picks which pair of an
 * eight-value agenda comes next, from the current clock time. It takes the current minutes since
 * midnight and compares them with the agenda entries as plain integers.
 */
package com.melvarel.android.teste;

import java.util.Calendar;

class Evento {
    private final int evento;
    private int horaLiga;
    private int horaDesl;
    private final int agenda;

    public Evento(int agenda, int evento, int horaLiga, int horaDesl) {
        this.agenda = agenda;
        this.evento = evento;
        this.horaLiga = horaLiga;
        this.horaDesl = horaDesl;
    }
    /**
     * Leaves horaLiga and horaDesl at 0.
     */
    public Evento(int agenda, int evento){
        this.agenda = agenda;
        this.evento = evento;
    }
    public String getEvento() {
        // evento 2 gives "Evento2", with no space.
        return "Evento"+Integer.toString(evento);
    }

    public int getValueHoraLiga(){
        return horaLiga;
    }
    public String getHoraLiga(){

        return "Liga: " + Integer.toString(horaLiga);
    }

    public int getValueHoraDesl(){
        return horaDesl;
    }
    public String getHoraDesl(){
        return "Desliga: " + Integer.toString(horaDesl);
    }

    /**
     * agenda needs eight entries, read as the pairs [0,1], [2,3], [4,5] and [6,7]. The first test
     * that passes decides, and at or after agenda[7] the result wraps to the first pair. For
     * example, at 14:30 nowTime is 870; with agenda[7] above 870 and agenda[6] at or below it, the
     * pair agenda[6], agenda[7] is returned.
     */
    public static int[] getNext(int[] agenda) {
        int hora;
        int minuto;
        int onTime;
        int offTime;
        int nowTime;
        int[] event = {0, 0};

        Calendar c = Calendar.getInstance();
        hora = c.get(Calendar.HOUR_OF_DAY);
        minuto = c.get(Calendar.MINUTE);
        nowTime = hora*60 + minuto;

        if(nowTime >= agenda[7]){
            event[0] = agenda[0];
            event[1] = agenda[1];
        } else if(nowTime >= agenda[6]){
            event[0] = agenda[6];
            event[1] = agenda[7];
        } else if(nowTime >= agenda[5]){
            event[0] = agenda[6];
            event[1] = agenda[7];
        } else if(nowTime >= agenda[4]){
            event[0] = agenda[4];
            event[1] = agenda[5];
        } else if(nowTime >= agenda[3]){
            event[0] = agenda[4];
            event[1] = agenda[5];
        } else if(nowTime >= agenda[2]){
            event[0] = agenda[2];
            event[1] = agenda[3];
        } else if(nowTime >= agenda[1]){
            event[0] = agenda[2];
            event[1] = agenda[3];
        } else if(nowTime >= agenda[0]){
            event[0] = agenda[0];
            event[1] = agenda[1];
        } else{
            event[0] = agenda[0];
            event[1] = agenda[1];
        }
        return event;
    }
}
