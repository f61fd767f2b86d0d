#!/usr/bin/env python3
"""Builds src/main/assets/bday_fr.db, the French message database (values-fr/ local_lang_db_name); run from the repo root.
The name contains "fr", so DisplayActivity and FavoriteActivity read it through the first translated family:
messages by category key, headings from categories.trans, and the Top 10 list by the fixed ids of DisplayActivity.Top10."""
import sys
sys.dont_write_bytecode = True  # keeps dbsrc/ free of __pycache__
from messages_db import write

TOP10 = {86, 98, 120, 216, 254, 258, 268, 276, 107, 125}  # DisplayActivity.Top10

AMI = [
    "Joyeux anniversaire, mon ami ! Que ta journée soit aussi lumineuse que ton sourire.",
    "Je te souhaite une année pleine de rires, d'aventures et de bons amis. Joyeux anniversaire !",
    "À une nouvelle année d'amitié. Joyeux anniversaire, mon pote !",
    "Joyeux anniversaire à l'ami qui sait toujours me faire rire.",
    "Que tous tes vœux se réalisent aujourd'hui et chaque jour. Joyeux anniversaire !",
    "Une année de plus, une année plus sage. Passe un anniversaire fantastique !",
    "Merci d'être le meilleur ami dont on puisse rêver. Joyeux anniversaire !",
    "Je t'envoie un gros câlin et beaucoup de gâteau pour ce jour spécial.",
    "Joyeux anniversaire ! Faisons de cette année la meilleure de toutes.",
    "Tu rends le monde meilleur simplement en étant là. Joyeux anniversaire, mon ami !",
    "À toi, à tes rêves et à tout ce qui te rend heureux. Joyeux anniversaire !",
    "La vie est un voyage et je suis heureux de le partager avec toi. Joyeux anniversaire !",
    "Que ton anniversaire soit rempli de soleil, de sourires et de douces surprises.",
]
FAMILLE = [
    "Joyeux anniversaire, maman ! Merci pour ton amour et ta tendresse infinis.",
    "Joyeux anniversaire, papa ! Tu es mon héros aujourd'hui et pour toujours.",
    "À la meilleure sœur du monde : joyeux anniversaire et plein d'amour !",
    "Joyeux anniversaire, frérot ! Grandir avec toi a été la plus belle des aventures.",
    "Joyeux anniversaire, mamie ! Ton amour rend notre famille plus forte.",
    "Joyeux anniversaire, papi ! Merci pour toutes tes histoires et ta sagesse.",
    "Joyeux anniversaire à mon merveilleux fils. Je suis si fier de toi.",
    "Joyeux anniversaire à ma jolie fille. Tu illumines nos vies.",
    "Joyeux anniversaire, mon amour ! Chaque jour avec toi est un cadeau.",
    "Joyeux anniversaire, cher cousin ! Que ton année soit pleine de joie.",
    "À ma tante préférée : joyeux anniversaire, et merci d'être toujours là.",
    "Joyeux anniversaire, tonton ! Je te souhaite santé, bonheur et encore de nombreuses années.",
    "La famille, c'est tout, et tu rends la nôtre complète. Joyeux anniversaire !",
]
COEUR = [
    "Pour ton anniversaire, je veux que tu saches combien tu comptes pour moi.",
    "Que cette nouvelle année de ta vie t'apporte la paix, la santé et le bonheur.",
    "Aujourd'hui, tout tourne autour de toi. Profite de chaque instant de ta journée.",
    "Ta gentillesse touche tous ceux qui t'entourent. Passe un merveilleux anniversaire.",
    "Je te souhaite de l'amour, des rires et tout ce que ton cœur désire.",
    "Compte ta vie en sourires et non en larmes, en amis et non en années. Joyeux anniversaire !",
    "Que l'année à venir soit pleine de nouvelles occasions et de beaux souvenirs.",
    "J'espère que ton anniversaire est aussi spécial que tu l'es pour moi.",
    "Je te souhaite une journée pleine d'amour et une année pleine de bénédictions.",
    "Chaque année, tu deviens encore plus formidable. Joyeux anniversaire !",
    "Célèbre-toi aujourd'hui. Tu mérites tout le bonheur du monde.",
    "Que ton cœur soit léger et tes jours lumineux. Joyeux anniversaire !",
    "Mes vœux les plus chaleureux pour un joyeux anniversaire et une belle année.",
]
DROLE = [
    "Ne compte pas les bougies, profite juste de leur lumière. Joyeux anniversaire !",
    "Tu n'es pas vieux, tu es vintage. Joyeux anniversaire !",
    "L'âge n'est qu'un chiffre. Dans ton cas, un très grand chiffre. Joyeux anniversaire !",
    "Joyeux anniversaire ! N'oublie pas : aujourd'hui, le gâteau n'a pas de calories.",
    "Une année de plus vers la réduction senior. Joyeux anniversaire !",
    "Tu as l'air toujours aussi jeune que... l'année dernière. Joyeux anniversaire !",
    "Joyeux anniversaire ! Je voulais t'offrir un beau cadeau, puis je me suis souvenu que tu m'as déjà.",
    "Félicitations, tu as survécu à un tour de plus autour du soleil !",
    "Joyeux anniversaire ! À ton âge, chaque bougie est un risque d'incendie.",
    "J'espère que ton anniversaire est aussi génial que mon cadeau est en retard.",
    "Joyeux anniversaire ! Mangeons du gâteau et faisons comme si on avait encore vingt ans.",
    "Les anniversaires sont bons pour la santé : plus on en a, plus on vit longtemps.",
    "Joyeux anniversaire ! Ne t'inquiète pas, les rides ne sont que des rires avec de l'expérience.",
]
BENEDICTIONS = [
    "Que Dieu te bénisse de santé, de joie et de paix pour ton anniversaire.",
    "Que ton chemin soit béni et ton cœur rempli de grâce. Joyeux anniversaire !",
    "Je te souhaite un anniversaire plein de bénédictions et une vie pleine d'amour.",
    "Que chaque jour de ta nouvelle année soit béni de lumière et d'espoir.",
    "Que le Seigneur guide tes pas et te protège cette année. Joyeux anniversaire !",
    "Que ta vie soit bénie de bons amis, d'une bonne santé et de bons moments.",
    "Toutes mes bénédictions pour ton anniversaire, aujourd'hui et toujours.",
    "Que le bonheur et la prospérité t'accompagnent toute l'année.",
    "Que ton anniversaire t'apporte le don de la paix et un cœur reconnaissant.",
    "Je te souhaite la force pour chaque défi et la joie dans chaque réussite.",
    "Que ta maison soit remplie d'amour et ta vie de bénédictions.",
    "Que cet anniversaire soit le début de ton année la plus bénie.",
    "Reconnaissant pour ta vie aujourd'hui et chaque jour. Joyeux anniversaire, que Dieu te bénisse !",
]

if __name__ == "__main__":
    # Ids are spread so that every id of DisplayActivity.Top10 exists.
    write("bday_fr.db", "fr", [
        ("Birthday Wishes", "Vœux d'anniversaire", "Pour un ami", list(range(86, 99)), AMI),
        ("Birthday Wishes", "Vœux d'anniversaire", "Pour la famille", list(range(99, 112)), FAMILLE),
        ("Birthday Messages", "Messages d'anniversaire", "Messages du cœur", list(range(120, 133)), COEUR),
        ("Funny Birthday", "Anniversaire drôle", "Vœux drôles", list(range(216, 229)), DROLE),
        ("Birthday Blessings", "Bénédictions d'anniversaire", "Bénédictions", list(range(254, 280, 2)), BENEDICTIONS),
        ("Top 10", "Les 10 meilleurs vœux", "Top 10", [], []),
    ], top=TOP10)
