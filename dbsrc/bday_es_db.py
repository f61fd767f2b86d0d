#!/usr/bin/env python3
"""Builds src/main/assets/bday_es.db, the Spanish message database (values-es/ local_lang_db_name); run from the repo root.
The name contains "es" (and none of the first family's codes), so the screens read it through the second translated
family: messages by the translated category name (categories.trans), and the Top list by ids 1 to 26."""
import sys
sys.dont_write_bytecode = True  # keeps dbsrc/ free of __pycache__
from messages_db import write

AMIGO = [
    "¡Feliz cumpleaños, amigo! Que tu día sea tan brillante como tu sonrisa.",
    "Te deseo un año lleno de risas, aventuras y buenos amigos. ¡Feliz cumpleaños!",
    "Brindemos por otro año de amistad. ¡Feliz cumpleaños, compañero!",
    "Feliz cumpleaños al amigo que siempre sabe cómo hacerme reír.",
    "Que todos tus deseos se cumplan hoy y siempre. ¡Feliz cumpleaños!",
    "Un año más viejo, un año más sabio. ¡Que pases un cumpleaños fantástico!",
    "Gracias por ser el mejor amigo que alguien podría pedir. ¡Feliz cumpleaños!",
    "Te mando un gran abrazo y mucho pastel en tu día especial.",
    "¡Feliz cumpleaños! Hagamos que este año sea el mejor de todos.",
    "Haces del mundo un lugar mejor solo con estar en él. ¡Feliz cumpleaños, amigo!",
    "Por ti, por tus sueños y por todo lo que te hace feliz. ¡Feliz cumpleaños!",
    "La vida es un viaje y me alegra compartirlo contigo. ¡Feliz cumpleaños!",
    "Que tu cumpleaños esté lleno de sol, sonrisas y dulces sorpresas.",
]
FAMILIA = [
    "¡Feliz cumpleaños, mamá! Gracias por tu amor y tus cuidados infinitos.",
    "¡Feliz cumpleaños, papá! Eres mi héroe hoy y siempre.",
    "A la mejor hermana del mundo: ¡feliz cumpleaños y mucho amor!",
    "¡Feliz cumpleaños, hermano! Crecer contigo fue la mejor aventura.",
    "¡Feliz cumpleaños, abuela! Tu amor hace fuerte a nuestra familia.",
    "¡Feliz cumpleaños, abuelo! Gracias por todas tus historias y tu sabiduría.",
    "Feliz cumpleaños a mi maravilloso hijo. Estoy muy orgulloso de ti.",
    "Feliz cumpleaños a mi hermosa hija. Iluminas nuestras vidas.",
    "¡Feliz cumpleaños, mi amor! Cada día contigo es un regalo.",
    "¡Feliz cumpleaños, querido primo! Que tu año esté lleno de alegría.",
    "A mi tía favorita: feliz cumpleaños, y gracias por estar siempre ahí.",
    "¡Feliz cumpleaños, tío! Te deseo salud, felicidad y muchos años más.",
    "La familia lo es todo, y tú completas la nuestra. ¡Feliz cumpleaños!",
]
CORAZON = [
    "En tu cumpleaños quiero que sepas cuánto significas para mí.",
    "Que este nuevo año de tu vida te traiga paz, salud y felicidad.",
    "Hoy todo gira en torno a ti. Disfruta cada momento de tu día especial.",
    "Tu bondad llega a todos los que te rodean. Que tengas un cumpleaños maravilloso.",
    "Te deseo amor, risas y todo lo que tu corazón desee.",
    "Cuenta tu vida por sonrisas y no por lágrimas, por amigos y no por años. ¡Feliz cumpleaños!",
    "Que el próximo año esté lleno de nuevas oportunidades y bonitos recuerdos.",
    "Espero que tu cumpleaños sea tan especial como tú lo eres para mí.",
    "Te deseo un día lleno de amor y un año lleno de bendiciones.",
    "Cada año eres más increíble. ¡Feliz cumpleaños!",
    "Celébrate hoy. Mereces toda la felicidad del mundo.",
    "Que tu corazón esté ligero y tus días sean luminosos. ¡Feliz cumpleaños!",
    "Mis mejores deseos para un feliz cumpleaños y un año maravilloso.",
]
DIVERTIDO = [
    "No cuentes las velas, disfruta de su luz. ¡Feliz cumpleaños!",
    "No eres viejo, eres vintage. ¡Feliz cumpleaños!",
    "La edad es solo un número. En tu caso, uno muy grande. ¡Feliz cumpleaños!",
    "¡Feliz cumpleaños! Recuerda que hoy el pastel no tiene calorías.",
    "Un año más cerca del descuento para jubilados. ¡Feliz cumpleaños!",
    "Sigues igual de joven que... el año pasado. ¡Feliz cumpleaños!",
    "¡Feliz cumpleaños! Iba a regalarte algo bonito, pero recordé que ya me tienes a mí.",
    "¡Felicidades por sobrevivir a otra vuelta alrededor del sol!",
    "¡Feliz cumpleaños! A tu edad, cada vela es un peligro de incendio.",
    "Espero que tu cumpleaños sea tan genial como tarde llega mi regalo.",
    "¡Feliz cumpleaños! Comamos pastel y finjamos que aún tenemos veinte años.",
    "Los cumpleaños son buenos para la salud: cuantos más tienes, más vives.",
    "¡Feliz cumpleaños! No te preocupes, las arrugas son solo risas con experiencia.",
]
BENDICIONES = [
    "Que Dios te bendiga con salud, alegría y paz en tu cumpleaños.",
    "Que tu camino sea bendecido y tu corazón esté lleno de gracia. ¡Feliz cumpleaños!",
    "Te deseo un cumpleaños lleno de bendiciones y una vida llena de amor.",
    "Que cada día de tu nuevo año esté bendecido con luz y esperanza.",
    "Que el Señor guíe tus pasos y te proteja este año. ¡Feliz cumpleaños!",
    "Que tu vida esté bendecida con buenos amigos, buena salud y buenos momentos.",
    "Bendiciones para ti en tu cumpleaños y siempre.",
    "Que la felicidad y la prosperidad te acompañen todo el año.",
    "Que tu cumpleaños te traiga el regalo de la paz y un corazón agradecido.",
    "Te deseo fuerza para cada reto y alegría en cada logro.",
    "Que tu hogar esté lleno de amor y tu vida de bendiciones.",
    "Que este cumpleaños sea el comienzo de tu año más bendecido.",
    "Agradecido por tu vida hoy y siempre. ¡Feliz cumpleaños y que Dios te bendiga!",
]

if __name__ == "__main__":
    write("bday_es.db", "es", [
        ("Birthday Wishes", "Deseos de cumpleaños", "Para un amigo", list(range(1, 14)), AMIGO),
        ("Birthday Wishes", "Deseos de cumpleaños", "Para la familia", list(range(14, 27)), FAMILIA),
        ("Birthday Messages", "Mensajes de cumpleaños", "Mensajes del corazón", list(range(27, 40)), CORAZON),
        ("Funny Birthday", "Cumpleaños divertido", "Deseos divertidos", list(range(40, 53)), DIVERTIDO),
        ("Birthday Blessings", "Bendiciones de cumpleaños", "Bendiciones", list(range(53, 66)), BENDICIONES),
        ("Top 10", "Los mejores deseos", "Top", [], []),
    ], top=set(range(1, 27)))  # DisplayActivity's Top list in this family: ids 1 to 26
